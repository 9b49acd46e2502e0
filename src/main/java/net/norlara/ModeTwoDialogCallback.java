package net.norlara;

import android.view.View;

class ModeTwoDialogCallback implements SpyDismissCallback {
    final ModeTwoClickListener owner;

    ModeTwoDialogCallback(ModeTwoClickListener ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onSpyDismissed() {
        // Mode two is stored as PREF_MODE_ONE false, so one flag records both choices; the layouts
        // then swap.
        PrefsHelper.putBoolean2(AppConstants.PREF_MODE_ONE, false);
        owner.owner.getCommonLayout().setVisibility(View.VISIBLE);
        owner.owner.getModeTwoLayout().setVisibility(View.VISIBLE);
        owner.owner.getModeOneLayout().setVisibility(View.GONE);
    }
}
