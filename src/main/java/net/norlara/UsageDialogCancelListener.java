/*
 * Bound to the given UsageAccessDialog; a click dismisses that dialog and changes nothing else.
 */
package net.norlara;

import android.view.View;

/**
 * Cancel button: only closes the prompt. The 15-minute wait still applies.
 */
class UsageDialogCancelListener implements View.OnClickListener {
    final UsageAccessDialog dialog;
    UsageDialogCancelListener(UsageAccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
