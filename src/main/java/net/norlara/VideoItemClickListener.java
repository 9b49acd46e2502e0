/*
 * Item click listener that looks up the related video at the clicked index in the detail
 * activity's list and opens it through that activity; the index must be within the list, or the
 * lookup throws.
 */
package net.norlara;

import android.view.View;

import com.calnolor.video.activity.VideoDetailActivity;

public class VideoItemClickListener implements ItemClickListener {
    final VideoDetailActivity activity;

    public VideoItemClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, View view) {
        VideoItem video = VideoDetailActivity.getRelatedVideos(activity).get(index);
        activity.openVideo(video);
    }
}
