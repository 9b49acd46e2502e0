package net.norlara;

import com.uk.main.MainActivity;

/**
 * Listener of the main screen's ad: once the ad is shown (its views are in ll_ad), MainActivity
 * binds its buttons.
 */
public class MainAdCallback extends AdCallback {
    final MainActivity owner;

    public MainAdCallback(MainActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onAdShown(Object ad) {
        MainActivity.dispatchAd(owner, (AdInstance) ad);
    }
}
