/*
 * Controls the device's Wi-Fi hotspot through reflection on the hidden WifiManager methods
 * isWifiApEnabled, setWifiApEnabled and getWifiApConfiguration. Each call looks the method up at
 * use time and turns any failure into false or null instead of throwing, so a device without these
 * methods simply reports the hotspot as off or not started.
 */
package net.norlara;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

public class WifiApManager {
    private final WifiManager wifiManager;
    private Context context;

    public WifiApManager(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.context = context;
    }

    /**
     * Returns false both when the hotspot is off and when the reflective call fails.
     */
    public final boolean isApEnabled() {
        boolean isEnabled = false;
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            isEnabled = (boolean) method.invoke(wifiManager);
        } catch (Throwable e) {
        }
        return isEnabled;
    }

    public final boolean startAp(String ssid, String password, boolean enc) {
        // Turns client Wi-Fi off before enabling the hotspot; this result is not checked, and
        // Wi-Fi stays off even if starting the hotspot fails.
        wifiManager.setWifiEnabled(false);
        boolean bool;
        try {
            WifiConfiguration configuration;
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, Boolean.TYPE);
            configuration = new WifiConfiguration();
            configuration.SSID = ssid;
            configuration.preSharedKey = password;
            // With enc set the hotspot uses WPA/WPA2-PSK with CCMP and TKIP ciphers; without it
            // only the SSID and preSharedKey are set.
            if (enc) {
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            }
            // The boxed true selects enabling, and the returned Boolean is unboxed into the
            // result.
            bool = (boolean) method.invoke(wifiManager, configuration, Boolean.valueOf(true));
        } catch (Exception e) {
            e.printStackTrace();
            bool = false;
        }
        return bool;
    }

    public final boolean stopAp() {
        boolean bool;
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, Boolean.TYPE);
            // A null configuration together with false turns the hotspot off.
            bool = (boolean) method.invoke(wifiManager, null, Boolean.valueOf(false));
        } catch (Exception e) {
            e.printStackTrace();
            bool = false;
        }
        return bool;
    }

    public final WifiConfiguration getApConfiguration() {
        WifiConfiguration configuration = null;
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            // Returns null when the reflective lookup or call fails.
            configuration = (WifiConfiguration) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configuration;
    }

}
