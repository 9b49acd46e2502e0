/*
 * Fills VideoDetailActivity's related videos from a load; a failed load keeps the current list.
 */
package net.norlara;

import com.calnolor.video.activity.VideoDetailActivity;

import java.util.List;

public class SuggestionsCallback implements VideoListCallback {
    final VideoDetailActivity activity;

    public SuggestionsCallback(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(final List<VideoItem> list) {
        // The old list is cleared even when the answer is empty; only a non-empty answer triggers
        // a refresh.
        VideoDetailActivity.getRelatedVideos(activity).clear();
        if (list.size() > 0) {
            VideoDetailActivity.getRelatedVideos(activity).addAll(list);
            VideoDetailActivity.triggerRefresh(activity);
        }
    }
}
