/*
 * Handles two broadcasts. When connectivity changes, it calls EventDispatcher only if an active
 * network is connected. On the notify action, it sends the package-name extra on, limited to this
 * app, under an action built from the app's package name, and then passes that name to
 * EventDispatcher. Any exception thrown in either branch is caught and discarded, so onReceive
 * always returns normally.
 */
package com.app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.EventDispatcher;

import net.norlara.AppLogger;
import net.norlara.AppLoggers;
import net.norlara.BroadcastConstants;

public class ConnectivityReceiver extends BroadcastReceiver {

    private static final AppLogger logger = AppLoggers.forTag(ConnectivityReceiver.class.getSimpleName());

    /**
     * The action is the app's package name followed by the shared suffix, so each installing
     * package gets its own action string.
     */
    public static final String getBroadcastAction(Context context) {
        return context.getPackageName() + BroadcastConstants.ACTION_SUFFIX;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.currentTimeMillis();
        if ((intent) != null) {
            String action = intent.getAction();
            try {
                try {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals((action))) {
                        ConnectivityManager connectivityManager = ((ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE)));
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // getActiveNetworkInfo returns null when there is no active network, and
                        // isConnected filters out networks that are still connecting.
                        if ((networkInfo != null) && networkInfo.isConnected()) {
                            EventDispatcher.onNetworkConnected(context);
                        }
                    } else if (BroadcastConstants.ACTION_NOTIFY.equals((action))) {
                        // The extra may be absent, in which case a null name is forwarded
                        // unchanged both in the new broadcast and to EventDispatcher.
                        String packageName = intent.getStringExtra(BroadcastConstants.EXTRA_PACKAGE_NAME);
                        Intent loadInterstitialAd = new Intent(getBroadcastAction(context));
                        loadInterstitialAd.putExtra(BroadcastConstants.EXTRA_PACKAGE_NAME, packageName);
                        // setPackage restricts delivery of the outgoing broadcast to receivers
                        // inside this app.
                        loadInterstitialAd.setPackage(context.getPackageName());
                        context.sendBroadcast(loadInterstitialAd);
                        EventDispatcher.onPackageEvent(context, packageName);
                    }
                } catch (Exception e) {
                }
            } finally {
            }
        }
    }
}
