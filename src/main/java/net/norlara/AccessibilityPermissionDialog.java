/*
 * Shows a styled dialog with an OK and a cancel button, and builds its content view when it is
 * shown rather than when it is constructed. show inflates the layout, finds both buttons, gives
 * cancel a dismissing listener and OK an AccessibilitySettingsClickListener, and only then
 * displays through showIfActive. onCreate installs that inflated view, so it relies on show having
 * run first. Both show and showIfActive do nothing when the activity is null or finishing.
 */
package net.norlara;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

public class AccessibilityPermissionDialog extends Dialog {
    DismissCallback callback;
    Activity activity;
    private TextView okButton;
    private TextView cancelButton;
    private View contentView;

    public AccessibilityPermissionDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
    }

    /**
     * Applies the CustomDialog style through the other constructor and keeps the callback in the
     * package-visible field.
     */
    public AccessibilityPermissionDialog(Activity context, DismissCallback callback) {
        this(context, R.style.CustomDialog);
        this.callback = callback;
    }

    /**
     * 控件初始化
     */
    private void bindViews() {
        cancelButton = contentView.findViewById(R.id.btn_no);
        okButton = contentView.findViewById(R.id.btn_ok);
    }

    /**
     * 页面仍在时显示弹窗
     */
    private void showIfActive() {
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * 事件绑定
     */
    private void bindListeners() {

        //取消
        cancelButton.setOnClickListener(new DismissClickListener(this));
        //开启无障碍权限界面
        okButton.setOnClickListener(new AccessibilitySettingsClickListener(this));

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    public void show() {
        if (activity != null && !activity.isFinishing()) {
            contentView = View.inflate(getContext(), R.layout.dialog_accessibility_permission, null);
            bindViews();
            bindListeners();
            showIfActive();
        }
    }
}
