/*
 * Turns the broadcast into a launch of AdLaunchActivity, and the intent's content is not read.
 */
package com.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the app's own interstitial broadcast (ConnectivityReceiver.getBroadcastAction) and
 * opens the interstitial screen.
 */
public class InterstitialReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = new Intent(context, AdLaunchActivity.class);
        // Needed because a receiver's context is not an activity.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
