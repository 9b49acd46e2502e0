/*
 * Click listener that sends the user to a permission settings screen. It tries a vendor-specific
 * screen first and falls back to the system's app details page.
 */
package net.norlara;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.quanenix.guide.SettingsLauncherActivity;

public class OpenSettingsListener implements View.OnClickListener {
    // The vendor's permission screen for one app.
    static final String VENDOR_PACKAGE = "com.miui.securitycenter";
    /**
     * The package and activity class of the vendor screen, which are passed to
     * buildSettingsIntent.
     */
    static final String VENDOR_SCREEN = "com.miui.permcenter.permissions.PermissionsEditorActivity";

    final SettingsLauncherActivity owner;

    public OpenSettingsListener(SettingsLauncherActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onClick(View view) {
        // The vendor's screen first; where it is missing, the system's details page of this app.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + owner.getPackageName()));
        // The array order sets the order of attempts, with details as the fallback. The package:
        // URI tells the details page which app to show.
        SettingsLauncherActivity.startIntents(owner, new Intent[] {
                owner.buildSettingsIntent(VENDOR_PACKAGE, VENDOR_SCREEN), details });
    }
}
