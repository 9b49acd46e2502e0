/*
 * Runnable whose constructor picks its job: built for the splash activity it reports the countdown
 * as finished; built for the video detail activity it loads that activity's related videos into
 * its adapter and refreshes the whole list.
 */
package net.norlara;

import com.calnolor.video.activity.VideoDetailActivity;
import com.daldavel.io.SplashActivity;

public class RefreshRunnable implements Runnable {
    final VideoDetailActivity activity;
    final SplashActivity owner;

    public RefreshRunnable(VideoDetailActivity activity) {
        this.activity = activity;
        this.owner = null;
    }

    public RefreshRunnable(SplashActivity ownerArg) {
        this.owner = ownerArg;
        this.activity = null;
    }

    @Override
    public void run() {
        // Each constructor sets one field and leaves the other null, so this check picks the mode.
        if (owner != null) {
            owner.onCountdownFinished();
            return;
        }
        VideoDetailActivity.getAdapter(activity).setItems(VideoDetailActivity.getRelatedVideos(activity));
        VideoDetailActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
