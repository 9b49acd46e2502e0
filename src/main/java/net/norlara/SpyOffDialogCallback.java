/*
 * Runs when the dialog opened by SpyOffClickListener is dismissed. It stores the switch as off and
 * shows the off layouts in place of the on layout.
 */
package net.norlara;

import android.view.View;

class SpyOffDialogCallback implements SpyDismissCallback {
    final SpyOffClickListener owner;

    SpyOffDialogCallback(SpyOffClickListener ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onSpyDismissed() {
        // Off is stored as SPY_PROTECT_SWITCH false, so one flag records both choices; the layouts
        // then swap.
        PrefsHelper.putBoolean(AppConstants.SPY_PROTECT_SWITCH, false);
        // owner.owner is the ConnectedDevicesActivity held by the click listener.
        owner.owner.getCommonLayout().setVisibility(View.VISIBLE);
        owner.owner.getSpyOffLayout().setVisibility(View.VISIBLE);
        owner.owner.getSpyOnLayout().setVisibility(View.GONE);
    }
}
