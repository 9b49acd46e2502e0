/*
 * Dialog whose two buttons are both handled by onClick. OK records the prompt status and calls the
 * positive listener; any other click calls the negative listener. Nothing here dismisses the
 * dialog.
 */
package net.norlara;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.network.doctor.wifiinfo.R;

/**
 * The video page's prompt: confirm (stored in AppSettings, so it is not asked again) or cancel.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public PromptDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_video_prompt);
        // Both buttons route to this dialog, and the listeners are read only at click time, so
        // they may be set after construction.
        findViewById(R.id.tv_prompt_ok).setOnClickListener(this);
        findViewById(R.id.tv_prompt_cancel).setOnClickListener(this);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_prompt_ok) {
            // Stored before the listener runs, and stored even when no positive listener is set.
            AppSettings.setPromptStatus(1);
            if (positiveListener != null) {
                positiveListener.onClick(view);
            }
        } else if (negativeListener != null) {
            negativeListener.onClick(view);
        }
    }
}
