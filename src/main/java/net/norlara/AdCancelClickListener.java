/*
 * Handles a tap on the main screen's ad cancel text by emptying MainActivity's ad container,
 * reached through its static getter.
 */
package net.norlara;

import android.view.View;

import com.uk.main.MainActivity;

/**
 * The cancel text of the main screen's ad: takes the ad out of ll_ad, which then takes no room.
 */
public class AdCancelClickListener implements View.OnClickListener {
    final MainActivity owner;

    public AdCancelClickListener(MainActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        MainActivity.getAdLayout(owner).removeAllViews();
    }
}
