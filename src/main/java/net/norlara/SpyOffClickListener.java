/*
 * Click listener that shows WifiSpyDialog in mode 1 with a SpyOffDialogCallback, sizing the
 * dialog's window before showing it.
 */
package net.norlara;

import android.view.View;
import android.view.Window;

import com.devices.ConnectedDevicesActivity;

public class SpyOffClickListener implements View.OnClickListener {
    final ConnectedDevicesActivity owner;

    public SpyOffClickListener(ConnectedDevicesActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // Opens dialog 1 at the same size as the spy-on one, screen width minus 56dp by 220dp;
        // SpyOffDialogCallback switches spy mode off.
        WifiSpyDialog dialog = new WifiSpyDialog(owner, 1, new SpyOffDialogCallback(this));
        Window window = dialog.getWindow();
        //noinspection ConstantConditions
        window.setLayout(AppUtils.getScreenWidth() - AppUtils.dpToPx(56), AppUtils.dpToPx(220));
        dialog.show();
    }
}
