/*
 * Receives a hotspot's identifier, name, password and security setting.
 */
package net.norlara;

public interface HotspotConfigListener {
    void onHotspotConfig(String uuid, String name, String password, String security);
}
