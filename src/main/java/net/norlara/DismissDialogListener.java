package net.norlara;

import android.view.View;

import com.calnolor.video.activity.VideoDetailActivity;

public class DismissDialogListener implements View.OnClickListener {
    final VideoDetailActivity activity;
    final AdDialog dialog;

    public DismissDialogListener(VideoDetailActivity activity, AdDialog adDialog) {
        this.activity = activity;
        this.dialog = adDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
