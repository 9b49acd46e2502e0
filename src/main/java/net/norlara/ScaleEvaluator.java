/*
 * On each animator tick, shrinks the circle layout while fading in and shifting the open-state
 * layout.
 */
package net.norlara;

import android.animation.TypeEvaluator;

import com.HotspotActivity;

public class ScaleEvaluator implements TypeEvaluator {
    final HotspotActivity owner;
    final int height;

    public ScaleEvaluator(HotspotActivity ownerArg, int height) {
        this.owner = ownerArg;
        this.height = height;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        owner.getCircleLayout().setScaleX(1 - fraction);
        owner.getCircleLayout().setScaleY(1 - fraction);

        owner.getOpenStateLayout().setAlpha(fraction);
        // At fraction 1 the offset is minus half the height plus 42 dp. -height / 2 is integer
        // division, so a height of 601 gives -300.
        owner.getOpenStateLayout().setTranslationY(
                (-height / 2 + AppUtils.dpToPx(AppContextHolder.getAppContext(), 42)) * fraction
        );

        return null;
    }
}
