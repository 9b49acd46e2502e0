package net.norlara;

import com.calnolor.video.activity.VideoDetailActivity;

public class RefreshRunnable implements Runnable {
    final VideoDetailActivity activity;

    public RefreshRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoDetailActivity.getAdapter(activity).setItems(VideoDetailActivity.getRelatedVideos(activity));
        VideoDetailActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
