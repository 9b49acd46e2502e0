/*
 * Callback receiving a refreshed access point list together with the access point currently
 * connected.
 */
package net.norlara;

import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;
import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;

import java.util.List;

public interface AccessPointListener {
    void onAccessPointsUpdated(List<AccessPoint> accessPoints, ConnectAccessPoint connectAp);
}
