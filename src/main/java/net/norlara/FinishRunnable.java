/*
 * Finishes the owning AdLaunchActivity whenever this runnable is run.
 */
package net.norlara;

import com.ads.AdLaunchActivity;

public class FinishRunnable implements Runnable {
    final AdLaunchActivity owner;

    public FinishRunnable(AdLaunchActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void run() {
        owner.finish();
    }
}
