/*
 * When the animation ends, hides the circle layout and resets its scale to 1, so it appears at
 * full size when next made visible.
 */
package net.norlara;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.HotspotActivity;

public class HideAnimationListener extends AnimatorListenerAdapter {
    final HotspotActivity owner;

    public HideAnimationListener(HotspotActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.getCircleLayout().setScaleX(1);
        owner.getCircleLayout().setScaleY(1);
        // INVISIBLE keeps the layout's space in its parent, unlike GONE.
        owner.getCircleLayout().setVisibility(View.INVISIBLE);
    }
}
