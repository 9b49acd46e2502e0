/*
 * Singleton for the whole process that tracks Wi-Fi state and the current connection. The
 * constructor registers a WifiStateReceiver for Wi-Fi state, network state, scan-result and
 * supplicant-state broadcasts. The handlers here update the shared connectAccessPoint record and
 * the apStore. Listener notifications are posted to the main looper as StateNotifier or
 * ScanListenerNotifier runnables, while scan results go to a ScanResultsTask through ThreadUtils.
 * Listeners are held only by weak reference, so each caller must keep its own strong reference.
 */
package net.norlara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;
import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用：wifi状态管理器
 */
public class WifiStateManager {

    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    private static WifiStateManager instance;

    /**
     * Context from the first getInstance call. The receiver is registered on it, and it is passed
     * to the scanner and the access point store.
     */
    private final Context appContext;
    final WifiConnector connector;
    private ScanHandler poller;
    AccessPointManager apStore;
    /**
     * The one mutable record of the tracked connection. Handlers change it in place, and most
     * notifications pass this same object. Authentication failures get a copy instead.
     */
    ConnectAccessPoint connectAccessPoint = new ConnectAccessPoint();
    /**
     * Whether the previous network broadcast reported a connection; onNetworkStateChanged uses it
     * so onConnected runs only on a change into CONNECTED.
     */
    AtomicBoolean connectedFlag = new AtomicBoolean(false);
    /**
     * Gate for requestScan: results are processed only after startScanning with Wi-Fi enabled, and
     * not after stopScanning.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Weak references, so a listener nobody else holds can be collected. Removal only clears the
     * reference and leaves the entry in place.
     */
    ArrayList<WeakReference<ConnectStateListener>> wifiListeners = new ArrayList<WeakReference<ConnectStateListener>>();
    ArrayList<WeakReference<AccessPointListener>> scanListeners = new ArrayList<WeakReference<AccessPointListener>>();
    /**
     * Last detailed state handled. It starts null, so the first network broadcast is always
     * processed, and later broadcasts that repeat it are ignored.
     */
    private NetworkInfo.DetailedState detailedState;

    private final BroadcastReceiver receiver = new WifiStateReceiver(this);




    private WifiStateManager(Context context) {
        appContext = context;
        connector = new WifiConnector(context);
        poller = new ScanHandler(appContext);
        apStore = new AccessPointManager(appContext);
        // Registered last, after the connector and store the handlers use are built, so broadcasts
        // arriving right after construction find them ready.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        appContext.registerReceiver(receiver, filter);
    }

    /**
     * Lazy creation with double checking. Only the first call's context is kept, and it lives as
     * long as the process.
     */
    public static WifiStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiStateManager.class) {
                if (instance == null) {
                    instance = new WifiStateManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Only DISABLING and DISABLED reset the tracked connection, ENABLED starts scanning, ENABLING
     * changes nothing, and any other state stops scanning. The event is posted in every case.
     */
    void handleWifiState(int wifiState) {
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_DISABLED:
                connectAccessPoint.init();
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                startScanning();
                break;
            default:
                stopScanning();
                break;
        }
        // Posted to the default EventBus after the switch, so subscribers see the state after the
        // reset or the scanning change.
        EventBus.getDefault().post(new WifiStateEvent(wifiState));
    }

    /**
     * Reloads the tracked record from a WifiInfo. The app-initiated flag is saved before
     * loadWifiInfo and restored only when the SSID is unchanged; a switch to a different network
     * keeps whatever loadWifiInfo set. A scanned entry with the same SSID then fills in its
     * details.
     */
    private void updateFromWifiInfo(WifiInfo wifiInfo) {
        // WifiInfo reports a UTF-8 SSID wrapped in double quotes, so they are removed before the
        // comparison and the store lookup.
        String ssid = WifiUtils.stripQuotes(wifiInfo.getSSID());
        String oldSsid = connectAccessPoint.getSsid();
        boolean connectByApp = connectAccessPoint.isConnectByApp();
        connectAccessPoint.loadWifiInfo(wifiInfo);
        if (WifiUtils.isSameSsid(ssid, oldSsid)) {
            connectAccessPoint.setConnectByApp(connectByApp);
        }
        AccessPoint ap = apStore.findBySsid(ssid);
        if (ap != null) {
            connectAccessPoint.loadAccessPoint(ap);
        }
    }

    /**
     * Builds a Handler on the main looper for each call, so it can be used from any thread,
     * including the scan task.
     */
    void notifyScanResults(List<AccessPoint> results) {
        new Handler(Looper.getMainLooper()).post(new ScanListenerNotifier(this, results));
    }

    /**
     * Each call posts a separate StateNotifier, so listeners receive states in posting order.
     * Because they run later, a posted object may already have been changed by then.
     */
    private void notifyState(WifiState state, ConnectAccessPoint connAccessPoint, int wifiError) {
        new Handler(Looper.getMainLooper()).post(new StateNotifier(this, state, connAccessPoint));
    }

    /**
     * Does nothing unless scanning is on. Otherwise it reads the current results on the calling
     * thread and hands merging and notification to a ScanResultsTask.
     */
    final void requestScan() {
        if (scanning.get()) {
            final List<ScanResult> scanResults = connector.getScanResults();
            ThreadUtils.executeSafely(new ScanResultsTask(this, scanResults));
        }
    }

    /**
     * Listeners are notified first. The record is then reset only if it is valid, app-initiated
     * and marked connected, so other disconnects keep their details.
     */
    private void onDisconnected() {
        notifyState(WifiState.Disconnected, connectAccessPoint, 0);

        if (connectAccessPoint.isVaild()
                && connectAccessPoint.isConnectByApp()
                && connectAccessPoint.isConnected()) {
            // disconnected by app, reset the access point state
            connectAccessPoint.init();
        }
    }

    /**
     * Handles a network broadcast only when its detailed state changed. For the tracked SSID, it
     * updates the state while connecting or connected, then notifies Connecting. For another valid
     * SSID, it may adopt a scanned entry or reset the record, then notifies if a record remains
     * valid. Finally DISCONNECTED runs onDisconnected, and the first CONNECTED runs onConnected.
     */
    void onNetworkStateChanged(Intent intent) {
        final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // The broadcast's extra info is read as an SSID, with its quotes removed before each
        // comparison.
        final String extraSsid = networkInfo.getExtraInfo();

        final NetworkInfo.State state = networkInfo.getState();
        final NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();

        // For example, two CONNECTED broadcasts in a row are handled once, while OBTAINING_IPADDR
        // followed by CONNECTED are both handled.
        if (this.detailedState != detailedState) {
            this.detailedState = detailedState;
            // update current connection wifi state
            if (WifiUtils.isSameSsid(WifiUtils.stripQuotes(extraSsid), connectAccessPoint.getSsid())) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // update connectAccessPoint's network state, such as Connecting/ obtainingIpAddr... etc
                    connectAccessPoint.update(detailedState);
                }
                // update receiver's connection wifi state
                notifyState(WifiState.Connecting, connectAccessPoint, 0);
            } else if (WifiUtils.isValidSsid(extraSsid)) {
                AccessPoint apForSsid = apStore.findBySsid(WifiUtils.stripQuotes(extraSsid));
                // A scanned entry is adopted only when no valid connection is tracked. Otherwise a
                // CONNECTED state for this different SSID resets the record with init.
                if (null != apForSsid && !connectAccessPoint.isVaild()) {
                    connectAccessPoint.loadAccessPoint(apForSsid);
                } else if (NetworkInfo.State.CONNECTED == state) {
                    connectAccessPoint.init();
                }

                if (connectAccessPoint.isVaild()) {
                    // same access point, update connection state
                    connectAccessPoint.update(detailedState);
                    notifyState(WifiState.Connecting, connectAccessPoint, 0);
                }
            }

            // Runs after the SSID branches, so a Connecting update, when one is sent, is posted
            // before the Disconnected or Connected one.
            if (NetworkInfo.State.DISCONNECTED == state) {
                onDisconnected();
            } else if (NetworkInfo.State.CONNECTED == state && !connectedFlag.get()) {
                onConnected();
            }

            // Updated last so that the check above compares against the previous broadcast.
            connectedFlag.set(networkInfo.isConnected());
        }
    }

    /**
     * Acts only on a WifiInfo that is not null and whose supplicant state is DISCONNECTED. It
     * refreshes the record and notifies AuthenticationFailure with a copy. For an app-initiated
     * attempt it also removes the saved network, resets the record and notifies Disconnected with
     * the same copy.
     */
    private void onSupplicantDisconnected(WifiInfo wifiInfo) {
        if (wifiInfo != null) {
            if (wifiInfo.getSupplicantState() != SupplicantState.DISCONNECTED) {
                return;
            }

            final String ssid = WifiUtils.stripQuotes(wifiInfo.getSSID());
            final String bssid = wifiInfo.getBSSID();

            /*
             * authentication failed, update the UI.
             */
            // use the latest wifiInfo and scanned access point
            updateFromWifiInfo(wifiInfo);
            // A copy is sent because init below resets connectAccessPoint before the posted
            // notifications run on the main looper.
            ConnectAccessPoint connectFailedAp = new ConnectAccessPoint();
            connectFailedAp.loadAccessPoint(connectAccessPoint);
            // notify listeners of the authentication failure
            notifyState(WifiState.AuthenticationFailure, connectFailedAp, 0);
            if (connectAccessPoint.isConnectByApp()) {
                if (removeNetwork(ssid, bssid)) {
                    // remove the entry from the ignored list
                    apStore.removeIgnored(ssid + bssid);
                }

                connectAccessPoint.init();
                notifyState(WifiState.Disconnected, connectFailedAp, 0);
            }
        }
    }

    /**
     * Reads the current connection from the connector rather than from the broadcast, and stops
     * unless it is a valid access point. It then records the connect time and the total bytes
     * received plus sent across all interfaces since boot, and notifies Connected.
     */
    private void onConnected() {
        WifiInfo wifiInfo = connector.getConnectionInfo();
        if (WifiUtils.isConnectedToValidAp(wifiInfo)) {
            updateFromWifiInfo(wifiInfo);
            connectAccessPoint.update(NetworkInfo.DetailedState.CONNECTED);
            connectAccessPoint.setConnectStartTime(System.currentTimeMillis());
            long traffic = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
            connectAccessPoint.setConnectStartTraffic(traffic);
            notifyState(WifiState.Connected, connectAccessPoint, 0);
        }
    }

    /**
     * Does nothing while Wi-Fi is off, so scanning stays false and requestScan ignores results
     * until a later call, such as from handleWifiState on ENABLED.
     */
    public void startScanning() {
        if (connector.isWifiEnabled()) {
            scanning.set(true);
            poller.startScanning();
        }
    }

    /**
     * Each supplicant change updates the tracked state and notifies Connecting. Only an error
     * value of 1 goes on to onSupplicantDisconnected, and a missing extra reads as -1.
     */
    protected void onSupplicantStateChanged(Intent intent) {
        SupplicantState newState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
        int wifiError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
        // Converts the supplicant state into the network detailed state that the tracked record
        // stores.
        NetworkInfo.DetailedState detailedState = WifiInfo.getDetailedStateOf(newState);
        connectAccessPoint.update(detailedState);
        notifyState(WifiState.Connecting, connectAccessPoint, 0);
        if (wifiError == 1) {
            onSupplicantDisconnected(connector.getConnectionInfo());
        }
    }

    /**
     * Duplicates are not filtered, so adding the same listener twice makes it receive each scan
     * twice.
     */
    public void addScanListener(AccessPointListener listener) {
        scanListeners.add(new WeakReference<AccessPointListener>(listener));
    }

    public void addWifiListener(ConnectStateListener listener) {
        wifiListeners.add(new WeakReference<ConnectStateListener>(listener));
    }

    /**
     * Removes by SSID only; bssid only forms the ignored-list key with ssid.
     */
    public boolean removeNetwork(String ssid, String bssid) {
        boolean removed = connector.removeNetworkBySsid(null, ssid);
        if (removed) {
            apStore.removeIgnored(ssid + bssid);
        }
        return removed;
    }



    /**
     * 连接到某一个网络
     * @param networkId
     * @return 是否连接成功
     */
    public boolean connectToNetwork(String ssid, String bssid, int security, int networkId) {
        // A networkId of -1 is rejected without calling the connector. On success the tracked
        // connection is rebuilt from the arguments, filled in from a matching scanned entry, and
        // marked app-initiated.
        boolean invalid = networkId == -1;
        boolean connected = false;
        if (!invalid) {
            connected = connector.connectNetworkById(null, networkId);
            if (connected) {
                connectAccessPoint.init();
                connectAccessPoint.loadInfo(ssid, bssid, security, networkId);
                AccessPoint apForSsid = apStore.findBySsidAndSecurity(ssid, security);
                if (apForSsid != null) {
                    connectAccessPoint.loadAccessPoint(apForSsid);
                }
                // Set after init and the loads, so that neither can overwrite the flag.
                connectAccessPoint.setConnectByApp(true);
            }
        }
        return connected;
    }

    /**
     * Returns false without connecting when the SSID or the password for this security type is
     * invalid. Otherwise it removes any saved network with this SSID, adds a fresh configuration
     * and connects by the new id. An invalid id also returns false.
     */
    public boolean connectWithPassword(String ssid, String bssid, int security, String password) {
        boolean connected = false;
        if (WifiUtils.isValidSsid(ssid) && WifiUtils.isValidPassword(security, password)) {
            // The result is ignored, so a missing old network does not stop the new one being
            // added.
            removeNetwork(ssid, bssid);

            int netId = connector.addOrUpdateNetwork(null, ssid, password, security);

            if (WifiUtils.isValidNetworkId(netId)) {
                connected = connectToNetwork(ssid, bssid, security, netId);
            }
        }
        return connected;
    }

    public boolean setWifiEnabled(boolean enabled) {
        return connector.setWifiEnabled(null, enabled);
    }

    public void disconnect() {
        connector.disconnectCurrent();
    }

    public boolean isWifiEnabled() {
        return connector.isWifiEnabled();
    }

    /**
     * Returns the live shared record, not a copy, so callers see later updates and their own
     * changes affect the manager.
     */
    public ConnectAccessPoint getConnectAccessPoint() {
        return connectAccessPoint;
    }

    /**
     * Stops the poller before clearing the flag; requestScan calls made after this are ignored.
     */
    public void stopScanning() {
        poller.stopScanning();
        scanning.set(false);
    }

    /**
     * Only clears the matching weak references. The emptied entries stay in the list and are
     * skipped by ScanListenerNotifier.
     */
    public void removeScanListener(AccessPointListener listener) {
        for (WeakReference<AccessPointListener> ref : scanListeners) {
            if (listener == ref.get()) {
                ref.clear();
            }
        }
    }

    /**
     * Clears matching references only. StateNotifier skips the emptied entries, and the list never
     * shrinks.
     */
    public void removeWifiListener(ConnectStateListener listener) {
        for (WeakReference<ConnectStateListener> ref : wifiListeners) {
            if (listener == ref.get()) {
                ref.clear();
            }
        }
    }

}
