/*
 * A plain event whose public fields receivers read directly; the constructor derives the two flags
 * from type.
 */
package net.norlara;

/**
 * Posted by WifiStateManager.handleWifiState; type is the WifiManager.WIFI_STATE_* value.
 */
public class WifiStateEvent {

    public int type;
    public boolean eap = false;
    public boolean wep = false;

    /**
     * Codes follow WifiUtils.getSecurityType: 3 marks EAP, 1 marks WEP.
     */
    public WifiStateEvent(int type) {
        this.type = type;
        if (type == 3) {
            eap = true;
        } else if (type == 1) {
            // Any other type leaves both flags false, so at most one of them is true.
            wep = true;
        }
    }
}
