/*
 * Click listener that shows WifiSpyDialog in mode 0 with a SpyOnDialogCallback. It matches
 * SpyOffClickListener apart from the mode and the callback.
 */
package net.norlara;

import android.view.View;
import android.view.Window;

import com.devices.ConnectedDevicesActivity;

public class SpyOnClickListener implements View.OnClickListener {
    final ConnectedDevicesActivity owner;

    public SpyOnClickListener(ConnectedDevicesActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Opens dialog 0 sized to screen width minus 56dp by 220dp tall; SpyOnDialogCallback
        // then switches spy mode on.
        WifiSpyDialog dialog = new WifiSpyDialog(owner, 0, new SpyOnDialogCallback(this));
        Window window = dialog.getWindow();
        //noinspection ConstantConditions
        window.setLayout(AppUtils.getScreenWidth() - AppUtils.dpToPx(56), AppUtils.dpToPx(220));
        // Each click builds a new dialog and callback; no earlier dialog is kept or reused.
        dialog.show();
    }
}
