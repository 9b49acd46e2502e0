/*
 * Shows a guide screen whose open-settings and close buttons get their listeners from other
 * classes. It offers three helpers: a case-insensitive check of the device brand against two
 * constants, an explicit intent to a given component that carries this app's package name, and a
 * launcher that starts the first intent in a list that does not throw.
 */
package com.quanenix.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.network.doctor.wifiinfo.R;

import net.norlara.GuideConstants;
import net.norlara.OpenSettingsListener;
import net.norlara.CloseListener;
import net.norlara.BaseActivity;

public class SettingsLauncherActivity extends BaseActivity{

    public static boolean isVendorDevice() {
        return Build.BRAND.equalsIgnoreCase(GuideConstants.SUPPORTED_BRAND)
                || Build.BRAND.equalsIgnoreCase(GuideConstants.SUPPORTED_SUB_BRAND);
    }

    /**
     * Lets other classes run the private startFirstAvailable on a given activity.
     */
    public static void startIntents(SettingsLauncherActivity activity, Intent[] intents) {
        activity.startFirstAvailable(intents);
    }

    // Tries each intent in order and stops at the first one that starts
    private void startFirstAvailable(Intent... intents) {
        for (Intent intent : intents) {
            try {
                // The flag is added to the caller's own intent object, even when starting it later
                // fails.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Intent buildSettingsIntent(String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // The same package name goes under four keys, so a target screen reading any one of them
        // finds this app.
        intent.putExtra("android.intent.extra.PACKAGE_NAME", getPackageName());
        intent.putExtra(GuideConstants.EXTRA_PACKAGE, getPackageName());
        intent.putExtra(GuideConstants.EXTRA_PKG_NAME, getPackageName());
        intent.putExtra(GuideConstants.EXTRA_APP_PACKAGE, getPackageName());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_open_settings).setOnClickListener(new OpenSettingsListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new CloseListener(this));
    }


}
