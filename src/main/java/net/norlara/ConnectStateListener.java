/*
 * Callbacks for each stage of connecting to and disconnecting from an access point.
 */
package net.norlara;

import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;

public interface ConnectStateListener {
    void onConnecting(ConnectAccessPoint ap);

    void onConnected(ConnectAccessPoint ap);

    void onDisconnecting(ConnectAccessPoint ap);

    void onDisconnected(ConnectAccessPoint ap);
}
