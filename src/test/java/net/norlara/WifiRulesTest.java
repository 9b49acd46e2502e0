/*
 * Tests the Wi-Fi classes below the list directly: AccessPointManager, WifiItemStore, WifiUtils,
 * WifiConnector and WifiStateManager, plus the stored access points. The test object itself is the
 * listener: it registers with EventBus to collect WifiStateEvent types in wifiStates, and it is
 * passed to addWifiListener so the connection callbacks land in calls as "connected X", "failed X"
 * or "disconnected X". The lists are then compared whole. Each setUp builds WifiShadows first,
 * which drops WifiStateManager and DatabaseManager, so getInstance hands every test a fresh
 * manager.
 */
package net.norlara;

import static net.norlara.WifiShadows.PSK;
import static net.norlara.WifiShadows.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.cyveto.network.speedtest.utils.Constants;
import com.cyveto.network.speedtest.wifimanager.bean.APEntity;
import com.cyveto.network.speedtest.wifimanager.bean.APEntityDao;
import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;
import com.cyveto.network.speedtest.wifimanager.bean.AccessPointItem;
import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;
import com.cyveto.network.speedtest.wifimanager.bean.DaoMaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under the Wi-Fi tab: list order, the security of a scan result, WifiConnector's
 * password rules, the state that each broadcast leads to, and the stored access points.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiRulesTest implements ConnectStateListener {
    /**
     * onConnecting adds nothing, so the list holds only connected, failed (from onDisconnecting)
     * and disconnected entries, in the order they were called.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * One entry per WifiStateEvent posted, holding its type.
     */
    private final List<Integer> wifiStates = new ArrayList<>();
    private WifiShadows wifi;

    @Before
    public void setUp() {
        wifi = new WifiShadows();
        // EventBus.getDefault() is shared by the whole process, so tearDown's unregister is needed
        // to keep this test object from receiving later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWifiState(WifiStateEvent event) {
        wifiStates.add(event.type);
    }

    @Override public void onConnecting(ConnectAccessPoint ap) { }
    @Override public void onConnected(ConnectAccessPoint ap) { calls.add("connected " + ap.getSsid()); }
    /**
     * Recorded as "failed": on a wrong password, onDisconnecting runs before onDisconnected.
     */
    @Override public void onDisconnecting(ConnectAccessPoint ap) { calls.add("failed " + ap.getSsid()); }
    @Override public void onDisconnected(ConnectAccessPoint ap) { calls.add("disconnected " + ap.getSsid()); }

    /**
     * Returns a resizable ArrayList; the list from Arrays.asList has a fixed size and throws
     * UnsupportedOperationException on add or remove.
     */
    private static List<ScanResult> scans(ScanResult... results) {
        return new ArrayList<>(Arrays.asList(results));
    }

    @Test
    public void oneRowPerSsidInListOrder() {
        wifi.save("Home", WifiConfiguration.KeyMgmt.WPA_PSK);
        wifi.save("Cafe", WifiConfiguration.KeyMgmt.WPA_PSK); // saved as secured, seen open
        AccessPointManager manager = new AccessPointManager(wifi.app);
        // The last three results are dropped even at the strongest level (-20): an ad-hoc [IBSS]
        // network, the "<unknown ssid>" placeholder and INVALID_BSSID.
        manager.updateScanResults(scans(scan("Cafe", "02:00:00:00:00:01", "[ESS]", -30),
                scan("Park", "02:00:00:00:00:02", PSK, -90), scan("Park", "02:00:00:00:00:03", PSK, -45),
                scan("Home", "02:00:00:00:00:04", PSK, -80), scan("Work", "02:00:00:00:00:05", "[WEP][ESS]", -70),
                scan("Adhoc", "02:00:00:00:00:06", "[IBSS]", -20), scan("<unknown ssid>", "02:00:00:00:00:07", PSK, -20),
                scan("Zero", AppConstants.INVALID_BSSID, PSK, -20)), wifi.wm.getConfiguredNetworks());
        // "Work" was never saved, yet once it is the CONNECTED point it comes first and has type
        // SAVEPASSWORD.
        ConnectAccessPoint connected = new ConnectAccessPoint();
        connected.loadAccessPoint(manager.findBySsid("Work"));
        connected.update(NetworkInfo.DetailedState.CONNECTED);
        WifiItemStore store = new WifiItemStore();
        store.updateList(manager.getAccessPoints(), connected);

        List<String> rows = new ArrayList<>();
        for (AccessPointItem item : store.getApItems()) {
            rows.add(item.ssid + " " + item.itemType + (item.isConnected() ? " connected" : ""));
        }
        // "Cafe" is saved as WPA_PSK but seen open, so it stays OPEN and is not matched to that
        // configuration; the assert two lines down checks that its network id is -1.
        assertEquals(Arrays.asList("Work SAVEPASSWORD connected", "Home SAVEPASSWORD", "Cafe OPEN", "Park PASSWORD"), rows);
        // "Park" keeps its -45 BSSID, not its -90 one.
        assertEquals("02:00:00:00:00:03", manager.findBySsid("Park").getBssid());
        assertEquals(-1, manager.findBySsid("Cafe").getNetworkId());
    }

    @Test
    public void securityOfAScanResult() {
        // Security type numbering: 0 open, 1 WEP, 2 PSK, 3 EAP; a result that lists both PSK and
        // EAP counts as 2.
        assertEquals(0, WifiUtils.getSecurityType(scan("a", "b", "[ESS]", -50)));
        assertEquals(1, WifiUtils.getSecurityType(scan("a", "b", "[WEP][ESS]", -50)));
        assertEquals(2, WifiUtils.getSecurityType(scan("a", "b", "[WPA2-PSK-CCMP][WPA2-EAP-CCMP]", -50)));
        assertEquals(3, WifiUtils.getSecurityType(scan("a", "b", "[WPA2-EAP-CCMP][ESS]", -50)));
        // WPA_WPA2 when both WPA-PSK and WPA2-PSK appear; WPA2 when only WPA2-PSK appears.
        assertEquals(Constants.PskType.WPA_WPA2, WifiUtils.getPskType(scan("a", "b", "[WPA-PSK-TKIP][WPA2-PSK-CCMP]", -50)));
        assertEquals(Constants.PskType.WPA2, WifiUtils.getPskType(scan("a", "b", PSK, -50)));
    }

    @Test
    public void passwordRulesOfTheConnector() {
        WifiConnector connector = new WifiConnector(wifi.app);
        String hex = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
        // A 64-digit hex key is stored as it is, as a raw PSK; a passphrase is stored in quotes.
        int psk = connector.addOrUpdateNetwork(null, "Psk", hex, 2);
        assertEquals(hex, wifi.saved("Psk").preSharedKey);
        // Saving the same SSID and security again updates the same network id instead of adding
        // another.
        assertEquals(psk, connector.addOrUpdateNetwork(null, "Psk", "a passphrase", 2));
        assertEquals("\"a passphrase\"", wifi.saved("Psk").preSharedKey);
        // For WEP, 10 hex digits are stored as they are and 5 ASCII characters in quotes.
        connector.addOrUpdateNetwork(null, "WepHex", "0123456789", 1);
        assertEquals("0123456789", wifi.saved("WepHex").wepKeys[0]);
        connector.addOrUpdateNetwork(null, "WepAscii", "abcde", 1);
        assertEquals("\"abcde\"", wifi.saved("WepAscii").wepKeys[0]);
        connector.addOrUpdateNetwork(null, "Open", null, 0);
        assertTrue(wifi.saved("Open").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // "Open" was added after "WepAscii", and its priority must be higher.
        assertTrue(wifi.saved("Open").priority > wifi.saved("WepAscii").priority);

        WifiStateManager manager = WifiStateManager.getInstance(wifi.app);
        // A seven-character WPA passphrase is refused with false and nothing is saved; eight
        // characters are accepted.
        assertFalse(manager.connectWithPassword("Short", "02:00:00:00:00:09", 2, "seven77"));
        assertNull(wifi.saved("Short"));
        assertTrue(manager.connectWithPassword("Long", "02:00:00:00:00:09", 2, "eight888"));

        // with Wi-Fi off there is no current network: the saved network 0 stays enabled
        assertEquals(0, psk);
        wifi.wm.enableNetwork(psk, false);
        wifi.wm.setWifiEnabled(false);
        connector.disconnectCurrent();
        assertTrue(shadowOf(wifi.wm).isNetworkEnabled(psk));
    }

    @Test
    public void wifiStateBroadcastsPostTheStateAndGateScanning() throws Exception {
        WifiStateManager manager = WifiStateManager.getInstance(wifi.app);
        List<List<AccessPoint>> delivered = new ArrayList<>();
        AccessPointListener listener = (aps, connect) -> delivered.add(aps);
        manager.addScanListener(listener);
        shadowOf(wifi.wm).setScanResults(scans(scan("Home", "02:00:00:00:00:04", PSK, -50)));

        wifi.send(WifiShadows.wifiState(WifiManager.WIFI_STATE_ENABLED));
        WifiShadows.await(() -> !delivered.isEmpty());
        assertEquals("Home", delivered.get(0).get(0).getSsid());

        wifi.send(WifiShadows.wifiState(WifiManager.WIFI_STATE_UNKNOWN));
        wifi.send(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // This wait is meant to run out (about 3 s), because scan results after WIFI_STATE_UNKNOWN
        // are ignored; the next line checks that the list still has size 1.
        WifiShadows.await(() -> delivered.size() > 1);
        assertEquals(1, delivered.size());
        wifi.send(WifiShadows.wifiState(WifiManager.WIFI_STATE_DISABLED));
        // 3, 4 and 1 are WifiManager's WIFI_STATE_ENABLED, WIFI_STATE_UNKNOWN and
        // WIFI_STATE_DISABLED, so each broadcast posts one event that carries its state value
        // unchanged.
        assertEquals(Arrays.asList(3, 4, 1), wifiStates);
    }

    @Test
    public void networkBroadcastsLeadToTheConnectionCallbacks() throws Exception {
        WifiStateManager manager = WifiStateManager.getInstance(wifi.app);
        manager.addWifiListener(this);
        shadowOf(wifi.wm).setScanResults(scans(scan("Home", "02:00:00:00:00:04", PSK, -50)));
        wifi.send(WifiShadows.wifiState(WifiManager.WIFI_STATE_ENABLED));
        // The connect broadcasts below are matched by SSID, so "Home" must be in apStore before
        // they are sent.
        WifiShadows.await(() -> manager.apStore.findBySsid("Home") != null);

        wifi.send(WifiShadows.networkState(NetworkInfo.DetailedState.CONNECTING, "Home"));
        assertEquals("Home", manager.getConnectAccessPoint().getSsid());
        assertEquals(NetworkInfo.DetailedState.CONNECTING, manager.getConnectAccessPoint().getDetailedState());
        // The connection info is set before the CONNECTED broadcast is sent.
        wifi.connectionInfo("Home", "02:00:00:00:00:04", 0, SupplicantState.COMPLETED);
        wifi.send(WifiShadows.networkState(NetworkInfo.DetailedState.CONNECTED, "Home"));
        assertTrue(manager.getConnectAccessPoint().isConnected());
        // Once connected, the traffic count at the start of the connection is no longer -1.
        assertTrue(manager.getConnectAccessPoint().getConnectStartTraffic() != -1);
        wifi.send(WifiShadows.networkState(NetworkInfo.DetailedState.DISCONNECTED, "Home"));
        assertEquals(Arrays.asList("connected Home", "disconnected Home"), calls);

        // a wrong password: the disconnect callbacks, and the configuration made for it goes
        calls.clear();
        // connectWithPassword adds the "Attic" configuration and returns true before any
        // supplicant result arrives.
        assertTrue(manager.connectWithPassword("Attic", "02:00:00:00:00:05", 2, "wrong pass"));
        wifi.connectionInfo("Attic", "02:00:00:00:00:05", 1, SupplicantState.DISCONNECTED);
        wifi.send(WifiShadows.authFailure());
        assertEquals(Arrays.asList("failed Attic", "disconnected Attic"), calls);
        assertNull(wifi.saved("Attic"));
        // After the failure the connect point counts as not valid (isVaild, as the class names
        // it).
        assertFalse(manager.getConnectAccessPoint().isVaild());
    }

    @Test
    public void scannedAccessPointsAreStoredAndFoundOnTheNextScan() {
        AccessPointManager manager = new AccessPointManager(wifi.app);
        manager.updateScanResults(scans(scan("Home", "02:00:00:00:00:04", PSK, -50)), null);
        // syncEntities writes the scanned access points to the database, keyed by BSSID, as the
        // load below shows.
        manager.syncEntities();

        // A second DaoMaster on its own DatabaseHelper reads and edits the stored row apart from
        // the manager's session.
        APEntityDao stored = new DaoMaster(new DatabaseHelper(wifi.app).getWritableDatabase()).newSession().getAPEntityDao();
        APEntity entity = stored.load("02:00:00:00:00:04");
        assertNotNull(entity);
        assertEquals("Home", entity.getSsid());
        entity.setLinkSpeed(54);
        stored.update(entity);

        AccessPointManager next = new AccessPointManager(wifi.app);
        // Clearing the shared session empties greenDAO's identity cache, so the next lookup reads
        // the row with link speed 54 from the database instead of an object held in memory.
        DatabaseManager.getInstance(wifi.app).getSession().clear();
        next.updateScanResults(scans(scan("Home", "02:00:00:00:00:04", PSK, -60)), null);
        // The speed of a scanned point comes from the stored link speed, even though its level has
        // changed (-50 to -60).
        assertEquals(54, next.findBySsid("Home").getSpeed());
    }
}
