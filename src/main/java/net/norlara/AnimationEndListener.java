/*
 * When a CPU animation ends, stores the current readings as the last shown ones, so the next
 * animation starts from where this one stopped.
 */
package net.norlara;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {
    final AnimateRunnable owner;

    AnimationEndListener(AnimateRunnable ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // owner.owner.owner reaches the CpuActivity through AnimateRunnable and then
        // CpuMonitorThread.
        owner.owner.owner.lastCpuPercent = owner.owner.owner.cpuPercent;
        owner.owner.owner.lastAppCpuPercent = owner.owner.owner.appCpuPercent;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }
}
