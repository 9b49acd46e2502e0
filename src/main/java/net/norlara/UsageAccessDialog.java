/*
 * Asks the user to grant usage access, and on confirm opens the system usage access settings.
 * shouldShow decides whether the dialog should appear. It requires Lollipop or later, an available
 * usage access settings screen, and a usage stats query that still returns nothing. It also
 * requires that at least 15 minutes have passed since the timestamp the constructor stores in
 * preferences. Creating the dialog therefore restarts that interval even if the dialog is never
 * shown.
 */
package net.norlara;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

import java.util.List;

public class UsageAccessDialog extends Dialog {

    private TextView okButton;
    private TextView noButton;
    /**
     * Preference key that holds the creation time of the last dialog. The constructor writes it
     * and shouldShow reads it.
     */
    private static String lastShownKey = "user_stas_dialog_last_time";

    public UsageAccessDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView();
        PrefsHelper.putLong(lastShownKey, System.currentTimeMillis());
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_device_admin_dialog, null);
        okButton = view.findViewById(R.id.btn_ok);
        noButton = view.findViewById(R.id.btn_no);
        okButton.setOnClickListener(new ConfirmClickListener(this));
        noButton.setOnClickListener(new UsageDialogCancelListener(this));
        super.setContentView(view);
    }

    public static boolean shouldShow(Context context) {
        boolean shouldShow = false;
        // The version check comes first, so the && chain never reaches the usage stats calls on
        // releases before Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && UsageAccessDialog.isUsageAccessAvailable()
                && !UsageAccessDialog.hasUsageStats()) {
            long lastShownTime = PrefsHelper.getLong(lastShownKey, 0);
            // A missing timestamp reads as 0, so the test passes. A dialog created 10 minutes ago
            // gives 600000 ms, which is under 900000, so the result is false. At 16 minutes the
            // difference is 960000 and the result is true.
            if (System.currentTimeMillis() - lastShownTime
                    > 15 * 60 * 1000L) {
                shouldShow = true;
            }
        }
        return shouldShow;
    }

    final void openUsageAccessSettings() {
        try {
            // The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
            // required.
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getAppContext().startActivity(intent);
            // The floating window is shown only after the settings screen starts without an
            // exception.
            FloatingWindow.getInstance().show();
        } catch (Exception e) {
            e.printStackTrace();
            // When the launch throws, true is stored under the accessLock preference and nothing
            // else is done.
            PrefsHelper.putBoolean("accessLock", true);
        }
    }

    @SuppressLint("NewApi")
    private static boolean hasUsageStats() {
        boolean hasStatus = false;
        try {
            long time = System.currentTimeMillis();
            List<UsageStats> stats = ((UsageStatsManager) AppContextHolder.getAppContext().getSystemService(Context.USAGE_STATS_SERVICE)).queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, time);
            if (stats != null && !stats.isEmpty()) {
                hasStatus = true;
            }
        } catch (Exception e) {
        }
        return hasStatus;
    }

    @SuppressLint("NewApi")
    private static boolean isUsageAccessAvailable() {
        boolean availability = false;
        try {
            List<ResolveInfo> infos = AppContextHolder.getAppContext().getPackageManager().queryIntentActivities(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY);
            if (infos.size() > 0) {
                availability = true;
            }
        } catch (Exception e) {
        }
        return availability;
    }
}
