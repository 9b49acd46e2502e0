/*
 * Static helpers shared by the Wi-Fi classes: validating SSIDs, BSSIDs and passwords, deriving
 * security codes from scan results and saved configurations, quoting and unquoting SSIDs,
 * converting RSSI to signal bars, and managing configuration priorities. Security is encoded as 0
 * open, 1 WEP, 2 PSK, 3 EAP in both getSecurityType and getConfigSecurityType, and other classes
 * compare against these numbers directly. A static table maps detailed network states to coarse
 * ones; it is filled once at class load, with entries only for the states the running API level
 * defines.
 */
package net.norlara;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.cyveto.network.speedtest.utils.Constants;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

public class WifiUtils {

    /**
     * Maps each detailed connection state to its coarse State; for example, AUTHENTICATING and
     * OBTAINING_IPADDR both count as CONNECTING, while FAILED counts as DISCONNECTED.
     */
    private static final EnumMap<NetworkInfo.DetailedState, NetworkInfo.State> stateMap = new EnumMap<>(NetworkInfo.DetailedState.class);

    public static int increment(int x) {
        return x + 1;
    }

    static {
        stateMap.put(NetworkInfo.DetailedState.IDLE, NetworkInfo.State.DISCONNECTED);
        stateMap.put(NetworkInfo.DetailedState.SCANNING, NetworkInfo.State.DISCONNECTED);
        stateMap.put(NetworkInfo.DetailedState.CONNECTING, NetworkInfo.State.CONNECTING);
        stateMap.put(NetworkInfo.DetailedState.AUTHENTICATING, NetworkInfo.State.CONNECTING);
        stateMap.put(NetworkInfo.DetailedState.OBTAINING_IPADDR, NetworkInfo.State.CONNECTING);
        // These states exist only from the checked API level, so they are added only there;
        // referencing them on an older platform would fail at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            stateMap.put(NetworkInfo.DetailedState.VERIFYING_POOR_LINK, NetworkInfo.State.CONNECTING);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            stateMap.put(NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK, NetworkInfo.State.CONNECTING);
        }
        stateMap.put(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        stateMap.put(NetworkInfo.DetailedState.SUSPENDED, NetworkInfo.State.SUSPENDED);
        stateMap.put(NetworkInfo.DetailedState.DISCONNECTING, NetworkInfo.State.DISCONNECTING);
        stateMap.put(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        stateMap.put(NetworkInfo.DetailedState.FAILED, NetworkInfo.State.DISCONNECTED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            stateMap.put(NetworkInfo.DetailedState.BLOCKED, NetworkInfo.State.DISCONNECTED);
        }
    }

    /**
     * Values at or below -100 give 0 and values at or above -60 give the top level; in between,
     * the 40 dB span scales linearly and truncates, e.g. with 4 levels -80 gives 3 * 20 / 40 =
     * 1.5, so 1.
     */
    private static int rssiToLevel(int rssi, int numLevels) {
        if (rssi <= -100) {
            return 0;
        } else if (rssi >= -60) {
            return (numLevels - 1);
        }
        return (int) ((float) (numLevels - 1) * (rssi + 100) / 40.0F);
    }


    public static int getSecurityType(ScanResult scanResult) {
        if (scanResult != null) {
            // Checks run in the order WEP, PSK, EAP, so capabilities containing both PSK and EAP
            // give 2; a null result or none of these gives 0.
            if (scanResult.capabilities.contains("WEP")) {
                return 1;
            } else if (scanResult.capabilities.contains("PSK")) {
                return 2;
            } else if (scanResult.capabilities.contains("EAP")) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Mirrors getSecurityType's codes for a saved configuration: WPA_PSK gives 2, WPA_EAP or
     * IEEE8021X give 3, a key in WEP slot 0 gives 1, otherwise 0.
     */
    public static int getConfigSecurityType(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return 2;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 3;
        }
        return (config.wepKeys[0] != null) ? 1 : 0;
    }

    /**
     * Returns the largest priority in the config
     */
    public static int getMaxPriority(WifiManager wifiManager) {
        final List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        // Starts at 0, so negative priorities are ignored and a null or empty list gives 0.
        int pri = 0;
        if (configurations != null) {
            for (final WifiConfiguration config : configurations) {
                if (config.priority > pri) {
                    pri = config.priority;
                }
            }
        }
        return pri;
    }

    /**
     * remove quote marks around SSID and other strings
     *
     * @return unquoted string
     */
    public static String stripQuotes(final String string) {
        if (string == null) {
            return null;
        }
        final int length = string.length();
        // Strips only when both ends are quotes and the length is at least 2, e.g. "Home" becomes
        // Home, two quote characters become an empty string, and a single quote is kept.
        if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1) == '"')) {
            return string.substring(1, length - 1);
        }
        return string;
    }

    /**
     * Sort the configs in-place according to priority field
     */
    public static void sortByPriority(final List<WifiConfiguration> configurations) {
        if (configurations != null) {
            Collections.sort(configurations, new PriorityComparator());
        }
    }

    /**
     * Secured networks need at least 8 characters, so a 7-character password fails for WEP or PSK;
     * open networks accept anything, including null.
     */
    public static boolean isValidPassword(int security, String password) {
        if (security != 0) {
            return !TextUtils.isEmpty(password) && password.length() >= 8;
        }
        return true;
    }

    public static boolean isConnectedToValidAp(WifiInfo wifiInfo) {
        if (wifiInfo != null) {
            // getSSID may return the name in quotes, so they are removed before validation.
            String ssid = WifiUtils.stripQuotes(wifiInfo.getSSID());
            String bssid = wifiInfo.getBSSID();
            if (isValidSsid(ssid)) {
                return isValidBssid(bssid);
            }
        }
        return false;
    }

    /**
     * Compares exactly without stripping quotes, so both arguments must be in the same form;
     * invalid SSIDs never match, even when they are equal.
     */
    public static boolean isSameSsid(String ssid1, String ssid2) {
        return WifiUtils.isValidSsid(ssid1) &&
                WifiUtils.isValidSsid(ssid2) &&
                ssid1.equals(ssid2);
    }

    public static boolean isValidSsid(String ssid) {
        // Rejects null, empty, and the placeholder strings 0x and <unknown ssid> regardless of
        // case.
        return !"0x".equalsIgnoreCase(ssid) && !"<unknown ssid>".equalsIgnoreCase(ssid) && !TextUtils.isEmpty(ssid);
    }

    public static boolean isValidNetworkId(int networkId) {
        return networkId != -1;
    }

    public static boolean isValidBssid(String bssid) {
        // Rejects a null or empty BSSID and the one reserved value in AppConstants.
        return !(TextUtils.isEmpty(bssid) || AppConstants.INVALID_BSSID.equals(bssid));
    }

    public static int getSignalLevel(int rssi) {
        // With four levels the result ranges from 0 to 3.
        return rssiToLevel(rssi, 4);
    }

    /**
     * Sorts saved networks by ascending priority and renumbers them 0..n-1, keeping their relative
     * order; networks the system refuses to update are skipped. Returns n, one above the highest
     * new priority, or 0 when the list is null.
     */
    public static int reindexPriorities(WifiManager wifiManager) {
        final List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        int length = 0;
        if (configurations != null) {
            WifiUtils.sortByPriority(configurations);

            length = configurations.size();

            for (int i = 0; i < length; i++) {
                WifiConfiguration config = configurations.get(i);
                config.priority = i;
                try {
                    wifiManager.updateNetwork(config);
                } catch (IllegalArgumentException e) {
                }
            }
            wifiManager.saveConfiguration();
        }
        return length;
    }

    public static Constants.PskType getPskType(ScanResult result) {
        // Searches the capability string for the PSK labels; WPA2-PSK does not contain WPA-PSK as
        // a substring, so the two checks are independent and a network advertising both gives
        // WPA_WPA2.
        boolean wpa = result.capabilities.contains("WPA-PSK");
        boolean wpa2 = result.capabilities.contains("WPA2-PSK");
        if (wpa2 && wpa) {
            return Constants.PskType.WPA_WPA2;
        } else if (wpa2) {
            return Constants.PskType.WPA2;
        } else if (wpa) {
            return Constants.PskType.WPA;
        } else {
            return Constants.PskType.UNKNOWN;
        }
    }

    public static String quote(String stringObj) {
        // Null becomes a pair of empty quotes, so the result is never null.
        if (stringObj == null) {
            return "\"\"";
        }
        return "\"" + stringObj + "\"";
    }

}
