/*
 * Single-button dialog whose button depends on type. Type 0 shows the enable text on a blue
 * background, and type 1 shows the disable text on a yellow background. Other values keep the
 * layout's defaults. show() inflates the content and binds the button before super.show() creates
 * the dialog, which lets onCreate install that view. A click dismisses the dialog and notifies the
 * callback. Nothing is shown once the owning activity is null or finishing.
 */
package net.norlara;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

public class WifiSpyDialog extends Dialog {

    private int type;
    SpyDismissCallback callback;
    private Activity activity;
    private TextView okButton;
    private View contentView;

    public WifiSpyDialog(Activity activity, int type, SpyDismissCallback callback) {
        super(activity, R.style.CustomDialog);
        this.type = type;
        this.activity = activity;
        this.callback = callback;
    }

    private void bindViews() {
        okButton = contentView.findViewById(R.id.btn_ok);
        if (type == 0) {
            okButton.setText(AppContextHolder.getAppContext().getResources().getString(R.string.enable));
            okButton.setBackgroundResource(R.drawable.bg_blue_button);
        } else if (type == 1) {
            okButton.setText(AppContextHolder.getAppContext().getResources().getString(R.string.disable_message));
            okButton.setBackgroundResource(R.drawable.bg_button_yellow);
        }
    }

    private void showIfActive() {
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    private void bindListeners() {
        okButton.setOnClickListener(new WifiSpyDismissListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.show() triggers onCreate, and show() sets contentView before making that call, so
        // contentView is already inflated here.
        setContentView(contentView);
    }

    @Override
    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The content is inflated on every show call, after the activity check, so no view is
        // built for a finishing activity.
        contentView = View.inflate(getContext(), R.layout.dialog_wifi_spy, null);
        bindViews();
        bindListeners();
        showIfActive();
    }
}
