/*
 * Click handler that finishes the SplashActivity it was given, whichever view was clicked.
 */
package net.norlara;

import android.view.View;

import com.SplashActivity;

public class CloseClickListener implements View.OnClickListener {
    final SplashActivity owner;

    public CloseClickListener(SplashActivity owner) {
        this.owner = owner;
    }

    /**
     * The close button ends the pop-up.
     */
    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
