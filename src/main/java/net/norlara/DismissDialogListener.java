/*
 * Click listener that dismisses the given prompt dialog on each click while leaving the video
 * detail activity open and running.
 */
package net.norlara;

import android.view.View;

import com.calnolor.video.activity.VideoDetailActivity;

public class DismissDialogListener implements View.OnClickListener {
    final VideoDetailActivity activity;
    final PromptDialog dialog;

    public DismissDialogListener(VideoDetailActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
