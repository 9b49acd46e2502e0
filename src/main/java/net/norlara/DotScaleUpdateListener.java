/*
 * Copies each animated float into one slot of the indicator's scales array and asks the host view
 * to redraw, so each dot has its own listener.
 */
package net.norlara;

import android.animation.ValueAnimator;

class DotScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DotsIndicator indicator;
    final int index;

    DotScaleUpdateListener(final DotsIndicator indicator, int index) {
        super();
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.scales[index] = (Float) animation.getAnimatedValue();
        indicator.invalidateView();
    }
}
