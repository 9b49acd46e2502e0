package net.norlara;

import android.view.View;

class ModeOneDialogCallback implements SpyDismissCallback {
    final ModeOneClickListener owner;

    ModeOneDialogCallback(ModeOneClickListener ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onSpyDismissed() {
        // Stores mode one as the chosen mode, then shows the common and mode-one layouts and hides
        // mode two.
        PrefsHelper.putBoolean2(AppConstants.PREF_MODE_ONE, true);
        owner.owner.getCommonLayout().setVisibility(View.VISIBLE);
        owner.owner.getModeOneLayout().setVisibility(View.VISIBLE);
        owner.owner.getModeTwoLayout().setVisibility(View.GONE);
    }
}
