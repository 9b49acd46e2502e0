package net.norlara;

import com.calnolor.video.activity.VideoDetailActivity;

public class InterstitialAdListener extends BaseAdListener {
    final VideoDetailActivity activity;

    public InterstitialAdListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed(Object addSlot, int id, String message, Object object) {
        handleError((AdData) addSlot, id, message, object);
    }

    public void handleResponse(AdData adResponse) {
        super.onAdLoaded(adResponse);
    }

    public void handleError(AdData addSlot, int id, String message, Object object) {
        super.onAdFailed(addSlot, id, message, object);
    }

    @Override
    public void onAdLoaded(Object adResponse) {
        handleResponse((AdData) adResponse);
    }
}
