/*
 * Runnable that closes its SplashActivity by calling finish() when it runs.
 */
package net.norlara;

import com.SplashActivity;

public class SplashTimeoutRunnable implements Runnable {
    final SplashActivity owner;

    public SplashTimeoutRunnable(SplashActivity owner) {
        this.owner = owner;
    }

    /**
     * The pop-up closes itself after its time.
     */
    @Override
    public void run() {
        owner.finish();
    }
}
