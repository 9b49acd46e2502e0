/*
 * Task queued by finishBoost through ThreadUtils.executeSafely; its only work is
 * AppSampler.stopBoostedApps().
 */
package net.norlara;

class FinishBoostRunnable implements Runnable{
    final BoostFragment fragment;

    FinishBoostRunnable(BoostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
       AppSampler.stopBoostedApps();
    }
}
