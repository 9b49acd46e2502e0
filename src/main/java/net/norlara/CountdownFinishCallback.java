package net.norlara;

import com.daldavel.io.SplashActivity;

/**
 * Splash countdown callback that moves the SplashActivity on to its next step only while it is
 * resumed.
 */
public class CountdownFinishCallback implements OnFinishCallback {
    final SplashActivity owner;

    public CountdownFinishCallback(SplashActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onAnimationFinished() {
        // Skips the transition when the activity is not resumed.
        if (SplashActivity.isResumed(owner)) {
            owner.onCountdownFinished();
        }
    }
}
