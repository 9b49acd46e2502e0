/*
 * Click handler that finishes its SettingsLauncherActivity; the clicked view is ignored, so any
 * view it is set on closes that screen.
 */
package net.norlara;

import android.view.View;

import com.quanenix.guide.SettingsLauncherActivity;

public class CloseListener implements View.OnClickListener {
    final SettingsLauncherActivity owner;

    public CloseListener(SettingsLauncherActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
