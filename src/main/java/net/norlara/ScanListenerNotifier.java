/*
 * Gives a list of access points, together with the manager's tracked connection, to each
 * registered scan listener that is still reachable. WifiStateManager posts this to the main
 * looper, so listeners run on the main thread. Entries whose listener was cleared or collected are
 * skipped but left in the list.
 */
package net.norlara;

import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

class ScanListenerNotifier implements Runnable {

    final WifiStateManager manager;
    final List<AccessPoint> results;

    ScanListenerNotifier(WifiStateManager wifiStateManager, List<AccessPoint> accessPoints) {
        this.manager = wifiStateManager;
        this.results = accessPoints;
    }

    @Override
    public void run() {
        final Iterator<WeakReference<AccessPointListener>> iterator = manager.scanListeners
                .iterator();
        while (iterator.hasNext()) {
            WeakReference<AccessPointListener> ref = iterator.next();
            if (ref.get() != null) {
                ref.get().onAccessPointsUpdated(results, manager.connectAccessPoint);
            }
        }

    }

}
