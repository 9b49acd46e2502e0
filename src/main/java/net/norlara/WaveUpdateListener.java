/*
 * Ties a ValueAnimator to a CircleProgressView: each frame moves the wave offset and requests a
 * redraw.
 */
package net.norlara;

import android.animation.ValueAnimator;

import com.app.progress.CircleProgressView;

public class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleProgressView view;

    public WaveUpdateListener(CircleProgressView view) {
        this.view = view;
    }

    /**
     * Shifts the wave to the animated offset and redraws.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does, or this cast
        // throws.
        CircleProgressView.updateWaveOffset(view, (Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
