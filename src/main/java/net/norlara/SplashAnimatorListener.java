/*
 * Animator listener for SplashActivity that makes the result text visible when the animation ends.
 */
package net.norlara;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.SplashActivity;

public class SplashAnimatorListener extends AnimatorListenerAdapter {
    final SplashActivity owner;

    public SplashAnimatorListener(SplashActivity owner) {
        this.owner = owner;
    }

    /**
     * The boost animation has played: the result figure shows in its place.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the text is shown in that case too.
        super.onAnimationEnd(animation);
        SplashActivity.getResultText(owner).setVisibility(View.VISIBLE);
    }
}
