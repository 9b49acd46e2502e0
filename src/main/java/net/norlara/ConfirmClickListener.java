/*
 * Confirm-button listener of the usage access dialog: it opens the usage access settings screen,
 * then dismisses the dialog.
 */
package net.norlara;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final UsageAccessDialog dialog;
    ConfirmClickListener(UsageAccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openUsageAccessSettings();
        dialog.dismiss();
    }
}
