/*
 * Animator listener that copies each animated value into a CircleProgressView's rotation angle and
 * requests a redraw.
 */
package net.norlara;

import android.animation.ValueAnimator;

import com.app.progress.CircleProgressView;

public class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleProgressView view;

    public RotationUpdateListener(CircleProgressView view) {
        this.view = view;
    }

    /**
     * Turns the arc to the animated angle and redraws.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        CircleProgressView.updateRotateAngle(view, (Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
