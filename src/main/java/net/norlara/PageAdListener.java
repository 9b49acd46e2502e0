/*
 * Ad listener for VideoDetailActivity. A loaded ad is placed into the page's adapter and redrawn;
 * a failure goes to BaseAdListener's handling.
 */
package net.norlara;

import com.calnolor.video.activity.VideoDetailActivity;

public class PageAdListener extends BaseAdListener {
    final VideoDetailActivity activity;

    public PageAdListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(Object addSlot, int id, String message, Object object) {
        // The cast throws ClassCastException if the slot is not an AdData.
        handleError((AdData) addSlot, id, message, object);
    }

    public void updateAdapter(AdData adResponse) {
        // When the adapter is null, the ad is dropped rather than kept for later.
        if (VideoDetailActivity.getAdapter(activity) != null) {
            VideoDetailActivity.getAdapter(activity).setAd(adResponse);
            VideoDetailActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    public void handleError(AdData addSlot, int id, String message, Object object) {
        super.onAdFailed(addSlot, id, message, object);
    }

    @Override
    public void onAdLoaded(Object adResponse) {
        updateAdapter((AdData) adResponse);
    }
}
