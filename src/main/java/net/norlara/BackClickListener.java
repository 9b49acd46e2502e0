/*
 * Click listener that closes the given video detail activity by calling finish on it whenever the
 * view it is attached to is tapped.
 */
package net.norlara;

import android.view.View;

import com.calnolor.video.activity.VideoDetailActivity;

public class BackClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    public BackClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
