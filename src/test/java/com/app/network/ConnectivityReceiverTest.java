/*
 * Sends broadcasts to the app's ConnectivityReceiver and reads the effects from the
 * "EventDispatcher" log tag and from the started activities. Logs are cleared before each check,
 * and the main looper is idled after every send, so the receiver has run before anything is
 * asserted.
 */
package com.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ads.AdLaunchActivity;

import net.norlara.BroadcastConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The manifest's ConnectivityReceiver: a connected network goes to the ad SDK's dispatcher, and
 * a notify broadcast is passed on as the app's interstitial broadcast, which opens the
 * interstitial screen; that screen closes once its ad is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears logs left by earlier checks so that dispatched() only sees this check's messages.
        ShadowLog.clear();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the whole log message exactly, only under the "EventDispatcher" tag.
     */
    private static boolean dispatched(String message) {
        return ShadowLog.getLogsForTag("EventDispatcher").stream().anyMatch(log -> message.equals(log.msg));
    }

    @Test
    public void connectedNetworkReachesTheDispatcher() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // With no active network at all, the broadcast must not be reported as connected.
        shadowOf(manager).setActiveNetworkInfo(null);
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(dispatched("network connected"));

        // A connected Wi-Fi network becomes the active network, so the same broadcast must now
        // reach the dispatcher.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(dispatched("network connected"));
    }

    @Test
    public void notifyOpensTheInterstitialWhichClosesOnceShown() {
        // The notify broadcast carries the package name, which the dispatcher logs after "package
        // event: ".
        send(new Intent(BroadcastConstants.ACTION_NOTIFY).putExtra(BroadcastConstants.EXTRA_PACKAGE_NAME, "com.example.app"));
        assertTrue(dispatched("package event: com.example.app"));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AdLaunchActivity.class.getName(), screen.getComponent().getClassName());

        // Building the started intent plays the interstitial; it is already finishing after setup
        // because its ad shows at once.
        AdLaunchActivity activity = Robolectric.buildActivity(AdLaunchActivity.class, screen).setup().get();
        assertTrue(activity.isFinishing());
    }
}
