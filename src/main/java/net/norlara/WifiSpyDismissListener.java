/*
 * Button listener for WifiSpyDialog. It dismisses the dialog first, then calls its
 * SpyDismissCallback when one was given.
 */
package net.norlara;

import android.view.View;

class WifiSpyDismissListener implements View.OnClickListener {
    final WifiSpyDialog dialog;

    WifiSpyDismissListener(WifiSpyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onSpyDismissed();
        }
    }
}
