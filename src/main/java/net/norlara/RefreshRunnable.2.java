package net.norlara;

import com.daldavel.io.SplashActivity;

public class RefreshRunnable implements Runnable {
    final SplashActivity owner;

    public RefreshRunnable(SplashActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void run() {
        // Holds the activity strongly, unlike WeakRefreshHandler. Ends the splash when run.
        owner.onCountdownFinished();
    }
}
