/*
 * Handles a tap on the ad's close icon the same way as the cancel text, by emptying MainActivity's
 * ad container through its static getter.
 */
package net.norlara;

import android.view.View;

import com.uk.main.MainActivity;

/**
 * The close icon of the main screen's ad: takes the ad out of ll_ad, which then takes no room.
 */
public class AdCloseClickListener implements View.OnClickListener {
    final MainActivity owner;

    public AdCloseClickListener(MainActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        MainActivity.getAdLayout(owner).removeAllViews();
    }
}
