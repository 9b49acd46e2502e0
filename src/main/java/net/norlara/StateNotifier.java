/*
 * WifiStateManager posts this to the main looper to deliver one WifiState change to each live
 * connection listener. The state selects the callback: Connecting, Connected and Disconnected go
 * to the methods of the same name. AuthenticationFailure is delivered through onDisconnecting.
 * Cleared weak references are skipped, not removed, and a listener added twice is called twice.
 */
package net.norlara;

import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class StateNotifier implements Runnable {

    final WifiStateManager manager;
    final WifiState state;
    final ConnectAccessPoint info;

    StateNotifier(WifiStateManager manager, WifiState wifiState, ConnectAccessPoint wifiData) {
        this.manager = manager;
        this.state = wifiState;
        this.info = wifiData;
    }

    @Override
    public void run() {
        Iterator<WeakReference<ConnectStateListener>> it;
        WeakReference<ConnectStateListener> ref;
        switch (state) {
            case Connecting:
                it = manager.wifiListeners.iterator();
                while (it.hasNext()) {
                    ref = it.next();
                    if (ref.get() != null) {
                        ref.get().onConnecting(info);
                    }
                }
                break;

            case Connected:
                it = manager.wifiListeners.iterator();
                while (it.hasNext()) {
                    ref = it.next();
                    if (ref.get() != null) {
                        ref.get().onConnected(info);
                    }
                }
                break;

            case Disconnected:
                it = manager.wifiListeners.iterator();
                while (it.hasNext()) {
                    ref = it.next();
                    if (ref.get() != null) {
                        ref.get().onDisconnected(info);
                    }
                }
                break;

            // Authentication failure has no callback of its own, so listeners receive it as
            // onDisconnecting, together with the copy of the failed access point that the manager
            // built.
            case AuthenticationFailure:
                it = manager.wifiListeners.iterator();
                while (it.hasNext()) {
                    ref = it.next();
                    if (ref.get() != null) {
                        ref.get().onDisconnecting(info);
                    }
                }
                break;

            // Each current WifiState constant has a case above, so this branch is not reached with
            // the present enum.
            default:
                break;
        }

    }

}
