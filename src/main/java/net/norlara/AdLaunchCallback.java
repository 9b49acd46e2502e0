/*
 * Ends AdLaunchActivity once its ad has been shown or has failed. The Object-typed AdCallback
 * methods cast the ad to AdInstance and pass it to the typed handlers. Those run the superclass
 * behaviour, clear the activity handler's queue and finish the activity.
 */
package net.norlara;

import com.ads.AdLaunchActivity;

public class AdLaunchCallback extends AdCallback {
    final AdLaunchActivity owner;

    public AdLaunchCallback(AdLaunchActivity ownerArg) {
        this.owner = ownerArg;
    }

    /**
     * Shown and failed ads end the same way: the handler queue is cleared, then the activity
     * finishes.
     */
    @Override
    public void onAdFailed(Object ad, int errorId, String log, Object extra) {
        handleAdFailed((AdInstance) ad, errorId, log, extra);
    }

    public void handleAdShown(AdInstance ad) {
        super.onAdShown(ad);
        // Clearing every pending callback first keeps queued handler work from running after
        // finish.
        owner.getHandler().removeCallbacksAndMessages(null);
        owner.finish();
    }

    public void handleAdFailed(AdInstance ad, int errorId, String log, Object extra) {
        super.onAdFailed(ad, errorId, log, extra);
        owner.getHandler().removeCallbacksAndMessages(null);
        owner.finish();
    }

    @Override
    public void onAdShown(Object ad) {
        // The cast throws ClassCastException if an ad of another type arrives.
        handleAdShown((AdInstance) ad);
    }
}
