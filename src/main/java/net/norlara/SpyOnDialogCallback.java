/*
 * Reacts to the spy dialog's dismissal by saving spy protection as on and switching the screen
 * behind the given SpyOnClickListener to its spy-on state.
 */
package net.norlara;

import android.view.View;

class SpyOnDialogCallback implements SpyDismissCallback {
    /**
     * Only its owner field is used, to reach the screen's layouts.
     */
    final SpyOnClickListener owner;

    SpyOnDialogCallback(SpyOnClickListener ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onSpyDismissed() {
        // Stores spy mode as on, then shows the common and spy-on layouts and hides the spy-off one.
        PrefsHelper.putBoolean(AppConstants.SPY_PROTECT_SWITCH, true);
        owner.owner.getCommonLayout().setVisibility(View.VISIBLE);
        owner.owner.getSpyOnLayout().setVisibility(View.VISIBLE);
        owner.owner.getSpyOffLayout().setVisibility(View.GONE);
    }
}
