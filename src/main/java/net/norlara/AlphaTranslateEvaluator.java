/*
 * Fades in and slides a view on each animator tick: alpha follows the fraction, and translationY
 * goes from 0 to distance. For example, distance 200 at fraction 0.5 gives alpha 0.5 and an offset
 * of 100.
 */
package net.norlara;

import android.animation.TypeEvaluator;
import android.view.View;

import com.HotspotActivity;

public class AlphaTranslateEvaluator implements TypeEvaluator {
    final HotspotActivity owner;
    final View view;
    final int distance;

    public AlphaTranslateEvaluator(HotspotActivity ownerArg, View view, int distance) {
        this.owner = ownerArg;
        this.view = view;
        this.distance = distance;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        view.setAlpha(fraction);
        view.setTranslationY(distance * fraction);
        return null;
    }
}
