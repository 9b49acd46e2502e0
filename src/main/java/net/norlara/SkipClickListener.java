/*
 * Click listener that calls SplashActivity.onCountdownFinished early, so the user need not wait
 * for the countdown to run out.
 */
package net.norlara;

import android.view.View;

import com.daldavel.io.SplashActivity;

public class SkipClickListener implements View.OnClickListener {
    final SplashActivity owner;

    public SkipClickListener(SplashActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // A tap skips the countdown. It is ignored once the countdown view reports finished.
        if (!owner.getCountdownView().isFinished()) {
            owner.onCountdownFinished();
        }
    }
}
