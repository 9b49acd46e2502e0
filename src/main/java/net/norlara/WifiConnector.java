/*
 * Wraps WifiManager for saving, removing, enabling and connecting to Wi-Fi networks, reporting
 * outcomes through an optional WifiCallback as well as a return value. Networks are matched by
 * quoted SSID against the saved configurations, and a network ID of -1 stands for none.
 * addOrUpdateNetwork builds a configuration for open (0), WEP (1) or PSK (2) security and ranks it
 * above all saved networks. It then updates or adds that configuration and saves; the connect,
 * disable and remove methods act on the resulting network ID.
 */
package net.norlara;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

public class WifiConnector {

    /**
     * Public and mutable, so other classes can reach the WifiManager directly through it.
     */
    public WifiManager wifiManager;
    private final Context context;

    public WifiConnector(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Accepts only hexadecimal keys of 10, 26 or 58 characters; e.g. 0123456789 passes, while a
     * 5-character ASCII key fails and is later quoted as a passphrase instead.
     */
    public static boolean isValidWepKey(String key) {
        if (key != null) {
            int keyLength = key.length();
            if (keyLength == 10 || keyLength == 26 || keyLength == 58) {
                for (int i = 0; i < keyLength; i++) {
                    char c = key.charAt(i);
                    if ((c < '0' || c > '9') && (c < 'a' || c > 'f') && (c < 'A' || c > 'F')) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1, no network, when Wi-Fi is disabled.
     */
    public int getCurrentNetworkId() {
        WifiInfo wifiInfo = getConnectionInfo();
        return wifiInfo == null ?
                -1 : wifiInfo.getNetworkId();
    }

    /**
     * Callers pass an already quoted SSID because configurations store SSIDs in quotes. The loop
     * does not stop at a match, so when several saved networks share the SSID the last one's ID is
     * returned; -1 means none matched.
     */
    public int getNetworkIdBySsid(String ssid) {
        final List<WifiConfiguration> configurations = this.wifiManager.getConfiguredNetworks();
        int networkId = -1;
        if (configurations != null) {
            for (WifiConfiguration config : configurations) {
                networkId = WifiUtils.isSameSsid(ssid, config.SSID) ? config.networkId : networkId;
            }
        }
        return networkId;
    }

    public int addOrUpdateNetwork(WifiCallback callback,
                                  String ssid,
                                  String password,
                                  int authenticationType) {

        // Quoting comes before the lookup so the SSID matches the saved form, e.g. Home becomes
        // "Home".
        ssid = WifiUtils.quote(ssid);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.status = WifiConfiguration.Status.ENABLED;
        config.networkId = getNetworkIdBySsid(ssid);
        // The new network gets a priority one above the highest saved one. Past 99999, all saved
        // networks are renumbered 0..n-1 and n becomes this priority, e.g. with 12 saved networks
        // it gets 12, just above the highest renumbered one at 11.
        final int priority = WifiUtils.getMaxPriority(this.wifiManager) + 1;
        if (priority > 99999) {
            config.priority = WifiUtils.reindexPriorities(this.wifiManager);
        } else {
            config.priority = priority;
        }

        int status = -1;

        try {
            // authenticationType uses the codes from WifiUtils.getSecurityType: 2 PSK, 1 WEP, 0
            // open; EAP (3) and any other value are rejected.
            if (2 == authenticationType) {
                if (!TextUtils.isEmpty(password)) {
                    // A 64-digit hex string is a raw PSK and is stored unquoted; anything else is
                    // an ASCII passphrase and must be quoted.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                    } else {
                        config.preSharedKey = WifiUtils.quote(password);
                    }
                }

                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            } else if (1 == authenticationType) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                // Both open and shared-key authentication are allowed for WEP, with key slot 0 as
                // the transmit key.
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

                if (!TextUtils.isEmpty(password)) {
                    if (isValidWepKey(password)) {
                        config.wepKeys[0] = password;
                    } else {
                        config.wepKeys[0] = WifiUtils.quote(password);
                    }
                }
                config.wepTxKeyIndex = 0;
            } else if (authenticationType == 0) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                if (callback != null) {
                    callback.onError("Wifi Authentication Type Not Supported: " + authenticationType);
                }
                // Returns -1 without adding, updating or saving anything.
                return status;
            }

            // An ID of -1 means no saved network has this SSID, so a new one is added; addNetwork
            // returns the new ID or -1, and on -1 the same add is tried once more.
            if (config.networkId == -1) {
                status = this.wifiManager.addNetwork(config);
                if (status != -1) {
                    if (callback != null) {
                        callback.onSuccess(ssid + " successfully added.");
                    }
                } else {
                    status = this.wifiManager.addNetwork(config);
                    if (status != -1 && callback != null) {
                        callback.onSuccess(ssid + " successfully updated.");
                    } else if (status == -1 && callback != null) {
                        callback.onError(ssid + " failly updated.");
                    }
                }

            } else {
                // For an existing network, a failed update falls back to adding the configuration
                // as a new network, tried up to twice.
                status = this.wifiManager.updateNetwork(config);
                if (status != -1) {
                    if (callback != null) {
                        callback.onSuccess(ssid + " successfully updated.");
                    }
                } else {
                    config.networkId = -1;
                    status = this.wifiManager.addNetwork(config);
                    if (status != -1 && callback != null) {
                        callback.onSuccess(ssid + " successfully updated.");
                    } else if (status == -1) {
                        status = this.wifiManager.addNetwork(config);
                        if (status != -1 && callback != null) {
                            callback.onSuccess(ssid + " successfully updated.");
                        } else if (callback != null) {
                            callback.onError(ssid + " failly updated.");
                        }
                    }
                }
            }

            // Runs whether or not the add or update succeeded, as long as no exception was thrown.
            this.wifiManager.saveConfiguration();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
        // The resulting network ID, or -1 when nothing was added or updated.
        return status;
    }

    public List<WifiConfiguration> getConfiguredNetworks() {
        return this.wifiManager.getConfiguredNetworks();
    }

    /**
     * Validates the raw SSID before quoting, then removes the matching saved network by ID; an
     * unknown SSID gives -1, which removeNetworkById rejects with an error.
     */
    public boolean removeNetworkBySsid(WifiCallback callback, String ssid) {
        boolean result = false;
        if (!WifiUtils.isValidSsid(ssid)) {
            if (callback != null) {
                callback.onError("WifiWizard: removeNetwork data invalid");
            }
        } else {
            try {
                ssid = WifiUtils.quote(ssid);
                int networkId = getNetworkIdBySsid(ssid);
                result = removeNetworkById(callback, networkId);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        }
        return result;
    }

    public boolean removeNetworkById(WifiCallback callback, int networkId) {
        boolean result = false;
        if (!WifiUtils.isValidNetworkId(networkId)) {
            if (callback != null) {
                callback.onError("WifiWizard: removeNetwork data invalid");
            }
        } else {
            try {
                // The network is disabled first; if removal fails it is disabled again through
                // disableNetworkById, and the method still reports success and returns true.
                this.wifiManager.disableNetwork(networkId);
                boolean removeStatus = this.wifiManager.removeNetwork(networkId);
                this.wifiManager.saveConfiguration();
                if (!removeStatus) {
                    disableNetworkById(callback, networkId);
                }
                if (callback != null) {
                    callback.onSuccess("Network removed." + networkId);
                }
                result = true;
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * The result mirrors WifiManager.setWifiEnabled; success is reported with the message true.
     */
    public boolean setWifiEnabled(WifiCallback callback, boolean shouldEnable) {
        boolean result = false;
        if (this.wifiManager.setWifiEnabled(shouldEnable)) {
            result = true;
            if (callback != null) {
                callback.onSuccess("true");
            }
        } else {
            if (callback != null) {
                callback.onError("setWifiEnabled fail");
            }
        }
        return result;
    }

    public boolean isWifiEnabled() {
        return this.wifiManager.isWifiEnabled();
    }

    /**
     * Returns null while Wi-Fi is disabled, so callers must handle null.
     */
    public WifiInfo getConnectionInfo() {
        return !this.wifiManager.isWifiEnabled() ?
                null : this.wifiManager.getConnectionInfo();
    }

    /**
     * Reports success only when WifiManager accepts the disable; an ID of -1 is rejected before
     * any call.
     */
    public boolean disableNetworkById(WifiCallback callback, int networkId) {
        boolean result = false;
        if (!WifiUtils.isValidNetworkId(networkId)) {
            if (callback != null) {
                callback.onError("WifiWizard: disableNetwork invalid data");
            }
        } else {
            boolean status = this.wifiManager.disableNetwork(networkId);
            if (status) {
                result = true;
                if (callback != null) {
                    callback.onSuccess("Network " + networkId + " disable success!");
                }
            } else {
                if (callback != null) {
                    callback.onError("Network " + networkId + " disable failed!");
                }
            }
        }
        return result;
    }

    /**
     * Disables the current network before disconnecting so the system does not automatically
     * rejoin it.
     */
    public void disconnectCurrent() {
        int id = getCurrentNetworkId();
        wifiManager.disableNetwork(id);
        wifiManager.disconnect();
    }

    public List<ScanResult> getScanResults() {
        return this.wifiManager.getScanResults();
    }

    public boolean connectNetworkById(WifiCallback callback, int networkId) {
        boolean result = true;
        if (!WifiUtils.isValidNetworkId(networkId)) {
            if (callback != null) {
                callback.onError("WifiWizard: connectNetwork invalid data");
            }
            result = false;
        } else {
            // Enabling with true disables all other networks so the device attempts this one;
            // success is reported once the request is made, not when the connection is
            // established, and the result stays true for any valid ID.
            this.wifiManager.disableNetwork(networkId);
            this.wifiManager.enableNetwork(networkId, true);
            if (callback != null) {
                callback.onSuccess("Network " + networkId + " connected!");
            }
        }
        return result;
    }

}
