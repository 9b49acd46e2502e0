/*
 * Fakes the phone's Wi-Fi for the Wi-Fi tests through Robolectric's WifiManager shadows. Its
 * constructor must run at the start of each test: it closes and drops the DatabaseManager
 * singleton, drops WifiStateManager and turns Wi-Fi on. Static builders make scan results and the
 * three broadcast intents the code reacts to; save, saved and connectionInfo seed or read the
 * shadow WifiManager. send and await run broadcasts and posted main-looper work on the test
 * thread, so assertions can follow straight after.
 */
package net.norlara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The phone's Wi-Fi for the Wi-Fi tests, through Robolectric's WifiManager shadows. */
final class WifiShadows {
    /**
     * A WPA2-PSK capability string; the tests read it as security type 2 and PskType WPA2.
     */
    static final String PSK = "[WPA2-PSK-CCMP][ESS]";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this WifiManager holds the scan results, saved networks and connection info
     * that the tests seed.
     */
    final WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /** A fresh process: the singletons of the earlier tests go, Wi-Fi is on. */
    WifiShadows() {
        // The earlier test's database is closed before its singleton is dropped, so it is not left
        // open when a new one is made.
        DatabaseManager database = ReflectionHelpers.getStaticField(DatabaseManager.class, "instance");
        if (database != null && database.getSession() != null) {
            database.getSession().getDatabase().close();
        }
        // Setting the private static fields to null makes the next getInstance build new objects
        // on this test's application.
        ReflectionHelpers.setStaticField(WifiStateManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        wm.setWifiEnabled(true);
    }

    static ScanResult scan(String ssid, String bssid, String caps, int level) {
        // 2412 MHz, the 2.4 GHz channel 1, is used for every result.
        return ShadowScanResult.newInstance(ssid, bssid, caps, level, 2412);
    }

    int save(String ssid, int keyMgmt) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration holds the SSID in quotes; saved() compares in the same quoted form.
        config.SSID = WifiUtils.quote(ssid);
        config.allowedKeyManagement.set(keyMgmt);
        return wm.addNetwork(config);
    }

    WifiConfiguration saved(String ssid) {
        // Gives the first configuration whose quoted SSID matches, or null when none does.
        for (WifiConfiguration config : wm.getConfiguredNetworks()) {
            if (WifiUtils.quote(ssid).equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    void connectionInfo(String ssid, String bssid, int networkId, SupplicantState state) {
        // The built WifiInfo becomes what wm.getConnectionInfo() returns.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(info).setSupplicantState(state);
        shadowOf(wm).setConnectionInfo(info);
    }

    static Intent wifiState(int state) {
        return new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state);
    }

    static Intent networkState(NetworkInfo.DetailedState detailed, String ssid) {
        // Maps the detailed state to its coarse state: CONNECTED and CONNECTING keep their own,
        // every other detailed state becomes DISCONNECTED.
        NetworkInfo.State state = detailed == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED
                : detailed == NetworkInfo.DetailedState.CONNECTING ? NetworkInfo.State.CONNECTING : NetworkInfo.State.DISCONNECTED;
        // Type 1 is ConnectivityManager.TYPE_WIFI, with subtype 0 and marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, 1, 0, true, state);
        shadowOf(info).setExtraInfo(WifiUtils.quote(ssid));
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    static Intent authFailure() {
        // The cast picks putExtra(String, Parcelable), since the enum SupplicantState is also
        // Serializable; error 1 is WifiManager.ERROR_AUTHENTICATING.
        return new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 1);
    }

    void send(Intent intent) {
        // The broadcast is only queued until the main looper runs, so receivers have handled it
        // when send returns.
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** Scan results are built on a worker thread and delivered on the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, 10 ms apart (about 3 s), and runs main-looper work each time so
        // results posted from a worker thread are delivered; a timeout is not reported, so callers
        // assert afterwards, and the final idle runs whatever was posted after the last check.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
