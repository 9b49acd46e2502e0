/*
 * Starts a three-second animator whose only job is to tick NumberEvaluator, while
 * AnimationEndListener records the values shown once it ends.
 */
package net.norlara;

import android.animation.ValueAnimator;

class AnimateRunnable implements Runnable {
    final CpuMonitorThread owner;

    AnimateRunnable(CpuMonitorThread ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public final void run() {
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(3000);
        // NumberEvaluator ignores the start and end values, so one empty string is enough for the
        // animator to run.
        animator.setObjectValues("");
        animator.setEvaluator(new NumberEvaluator(this));
        animator.addListener(new AnimationEndListener(this));
        animator.start();
    }
}
