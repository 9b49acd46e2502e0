/*
 * Drives the app's home tab inside a Robolectric MainActivity and checks what it paints and what
 * it starts. Each test first sets up the device: SIM state, a shadow WifiInfo, a network-state
 * broadcast and preferences keyed by BSSID. It then calls start(), which builds MainActivity and
 * finds its HomeFragment. The helpers view, text and tap all read through that fragment, so
 * start() must run before them. Work the tab does off the main thread (device scan, CPU load,
 * public IP, traffic ticks) is awaited with waitFor, which sleeps and drains the main looper;
 * setUp clears singletons and records the server property, and tearDown destroys the activity and
 * stops any local HTTP server.
 */
package net.norlara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.BoostActivity;
import com.CheckPageActivity;
import com.HotspotActivity;
import com.cpu.CpuActivity;
import com.devices.ConnectedDevicesActivity;
import com.network.doctor.wifiinfo.R;
import com.sun.net.httpserver.HttpServer;
import com.talvovia.ConnectInfoActivity;
import com.uk.main.MainActivity;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home tab: Wi-Fi state from the shadows, real taps, the intents it starts, and the values
 * that arrive in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Preference keys are this BSSID followed by a key constant, so results stored under it are
     * the ones the tab shows for the access point that wifiInfo joins.
     */
    private static final String BSSID = "02:00:00:00:00:01";

    private Application app;
    /**
     * Null when start() was never called or a test already destroyed the activity itself; tearDown
     * checks for this.
     */
    private ActivityController<MainActivity> host;
    /**
     * Stays null if the activity holds no HomeFragment, in which case every view lookup below
     * throws.
     */
    private HomeFragment home;
    /**
     * Set only by the public-IP test; tearDown stops it and restores the property only when it is
     * set.
     */
    private HttpServer server;
    /**
     * Value of the HTTP server property before the test, put back after a test pointed it at its
     * own server.
     */
    private String oldServer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // process singletons that hold the previous test's context
        for (Class<?> c : new Class<?>[] {WifiStateManager.class, DatabaseManager.class, DeviceDatabase.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // An absent SIM by default keeps tests without Wi-Fi in the no-network state; the
        // mobile-data test overrides it before start().
        sim(TelephonyManager.SIM_STATE_ABSENT);
        oldServer = System.getProperty(HttpRequester.SERVER_PROPERTY);
    }

    @After
    public void tearDown() {
        if (host != null) {
            // Running the rest of the lifecycle stops the tab's timers and receivers so they don't
            // keep running into the next test.
            host.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
            System.setProperty(HttpRequester.SERVER_PROPERTY, oldServer);
        }
    }

    /** The app's main screen, whose first tab is the home tab. */
    private void start() {
        // setup() takes the activity through create, start, resume and visible; the idle
        // afterwards runs what the tab posted while attaching.
        host = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The home tab is found by type among the activity's fragments; if several matched, the
        // last one would win.
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sim(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
    }

    /** Wi-Fi "HomeNet" joined, phone at 127.0.0.2, so a device scan only probes this machine. */
    private void wifiInfo() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static Intent networkState(NetworkInfo.State state, NetworkInfo.DetailedState detailed) {
        // A Wi-Fi NetworkInfo, marked available, carrying the given coarse and detailed state,
        // attached as EXTRA_NETWORK_INFO the way the platform's network-state broadcast carries
        // it.
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }

    private void startConnected() throws Exception {
        wifiInfo();
        // Sent sticky and before start(), so the tab's receiver gets the connected state as soon
        // as it registers; wifiInfo runs first so the SSID and BSSID are already in place when the
        // tab handles it.
        app.sendStickyBroadcast(networkState(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED));
        start();
    }

    private View view(int id) {
        // Throws NullPointerException if start() did not find the home tab.
        return home.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent tap(int id) {
        // Returns the next activity the host started, or null when the tap started none; it does
        // not wait, so only starts made during the click are seen.
        view(id).performClick();
        return shadowOf(host.get()).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 100 ms, about ten seconds; each round drains the main looper so
        // results posted from background threads reach the views before the condition is checked
        // again.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        // After the last round the condition is asserted once more, so a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }

    private static void assertCheck(Intent intent, int index) {
        // A single check page: is_single must be true and index picks the check, with -1 as the
        // default so a missing extra fails.
        assertEquals(CheckPageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_single", false));
        assertEquals(index, intent.getIntExtra("index", -1));
    }

    @Test
    public void connectedWifiIsPaintedFromStart() throws Exception {
        // Stored before start() under the joined BSSID: security state 1, a boosted signal and a
        // speed text, which the tab shows as Safe, 100% and the text unchanged.
        PrefsHelper.putInt(BSSID + AppConstants.KEY_SECURITY_STATE, 1);
        PrefsHelper.putBoolean(BSSID + AppConstants.KEY_SIGNAL_BOOSTED, true);
        PrefsHelper.putString(BSSID + AppConstants.KEY_SPEED_RESULT, "12.5 Mbps");
        startConnected();

        assertEquals("HomeNet has been checked", text(R.id.tv_wifi_safe));
        assertEquals("Optimize", text(R.id.optimize_text));
        assertEquals("Safe", text(R.id.tv_security_check));
        assertEquals("100%", text(R.id.tv_signal_boost));
        assertEquals("12.5 Mbps", text(R.id.tv_speed_test));
        // The device and network-info panels show only on Wi-Fi; the no-network and mobile tests
        // find them gone.
        assertEquals(View.VISIBLE, view(R.id.rl_device).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_netinfo).getVisibility());
    }

    @Test
    public void securityStatesZeroAndTwo() throws Exception {
        // Nothing is stored for this BSSID, so all three entries read N/A and the main button
        // offers a check.
        startConnected();
        assertEquals("HomeNet has not been checked yet", text(R.id.tv_wifi_safe));
        assertEquals("Check", text(R.id.optimize_text));
        assertEquals("N/A", text(R.id.tv_security_check));
        assertEquals("N/A", text(R.id.tv_signal_boost));
        assertEquals("N/A", text(R.id.tv_speed_test));

        PrefsHelper.putInt(BSSID + AppConstants.KEY_SECURITY_STATE, 2);
        // Calling onConnected directly with the current access point repaints the tab without a
        // broadcast and picks up the new state 2.
        home.onConnected(home.wifiManager.getConnectAccessPoint());
        assertEquals("Unsafe", text(R.id.tv_security_check));
    }

    @Test
    public void mainButtonAndEntriesOpenTheChecks() throws Exception {
        startConnected();
        Intent full = tap(R.id.optimize_text);
        assertEquals(CheckPageActivity.class.getName(), full.getComponent().getClassName());
        // is_single defaults to true here, so only an explicit false passes: the main button opens
        // the full check.
        assertFalse(full.getBooleanExtra("is_single", true));

        view(R.id.tv_security_check).performClick();
        // The security entry is started for a result, so it is read from the for-result queue to
        // check its request code 1112.
        ShadowActivity.IntentForResult security = shadowOf(host.get()).getNextStartedActivityForResult();
        assertCheck(security.intent, 0);
        assertEquals(1112, security.requestCode);
        // Signal boost and speed test open the single check page at indexes 1 and 2, the security
        // entry being 0.
        assertCheck(tap(R.id.tv_signal_boost), 1);
        assertCheck(tap(R.id.tv_speed_test), 2);
    }

    @Test
    public void mobileDataShowsOperatorAndOpensMobileSpeedTest() throws Exception {
        // A ready SIM with no Wi-Fi joined puts the tab in its mobile-data state, titled with the
        // operator name.
        sim(TelephonyManager.SIM_STATE_READY);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        // The mobile speed result is stored under a key with no BSSID prefix.
        PrefsHelper.putString(AppConstants.KEY_SPEED_TEST_RESULT, "8 Mbps");
        start();

        assertEquals("Carrier", text(R.id.tv_wifi_safe));
        assertEquals("8 Mbps", text(R.id.tv_speed_test));
        assertFalse(view(R.id.tv_security_check).isClickable());
        assertEquals(View.GONE, view(R.id.rl_device).getVisibility());
        // On mobile data the main button opens the speed-test check, index 2, marked is_mobile.
        Intent intent = tap(R.id.optimize_text);
        assertCheck(intent, 2);
        assertTrue(intent.getBooleanExtra("is_mobile", false));
    }

    @Test
    public void noNetworkDisablesTheEntriesAndOpensTheWifiTab() {
        start();
        assertEquals("No network connection", text(R.id.tv_wifi_safe));
        assertEquals("Open network", text(R.id.optimize_text));
        assertFalse(view(R.id.tv_security_check).isClickable());
        assertFalse(view(R.id.tv_speed_test).isClickable());
        assertEquals(View.GONE, view(R.id.rl_netinfo).getVisibility());
        // With no network the main button starts no activity; it moves MainActivity's pager to
        // page 1.
        view(R.id.optimize_text).performClick();
        assertEquals(1, host.get().viewPager.getCurrentItem());
    }

    @Test
    public void connectAndDisconnectRepaintTheTab() throws Exception {
        start();
        wifiInfo();
        // Plain, non-sticky broadcasts sent after start() reach the receiver the tab already
        // registered; idle delivers them.
        app.sendBroadcast(networkState(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED));
        idle();
        assertEquals("HomeNet has not been checked yet", text(R.id.tv_wifi_safe));

        app.sendBroadcast(networkState(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED));
        idle();
        assertEquals("No network connection", text(R.id.tv_wifi_safe));
    }

    @Test
    public void wifiSwitchedOffRepaintsTheTab() throws Exception {
        startConnected();
        // Switching Wi-Fi off comes through the Wi-Fi state action rather than the network-state
        // one, and it still clears the tab.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals("No network connection", text(R.id.tv_wifi_safe));
    }

    @Test
    public void panelsOpenTheirScreens() throws Exception {
        startConnected();
        // The scan time reads -1 until a scan finishes and stores it, so connectedDevices holds
        // the finished scan before the panel is tapped.
        waitFor(() -> PrefsHelper.getLong(BSSID + AppConstants.KEY_DEVICE_SCAN_TIME, -1) > 0);
        Intent devices = tap(R.id.rl_device);
        assertEquals(ConnectedDevicesActivity.class.getName(), devices.getComponent().getClassName());
        // The extra is absent when the scan found nothing, so the expected value is null for an
        // empty list and the list itself otherwise.
        assertEquals(home.connectedDevices.isEmpty() ? null : home.connectedDevices, devices.getSerializableExtra("device"));

        view(R.id.rl_boost).performClick();
        // Boost is started for a result with request code 1111; hotspot and CPU are started
        // plainly.
        ShadowActivity.IntentForResult boost = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(BoostActivity.class.getName(), boost.intent.getComponent().getClassName());
        assertEquals(1111, boost.requestCode);
        assertEquals(HotspotActivity.class.getName(), tap(R.id.rl_hotspot).getComponent().getClassName());
        assertEquals(CpuActivity.class.getName(), tap(R.id.rl_cpu).getComponent().getClassName());
    }

    @Test
    public void timeAndTrafficTickWhileConnected() throws Exception {
        // Received bytes go from 10000 at connect time to 12000 afterwards, a difference of 2000
        // bytes, shown as 2.00 kB; sent bytes stay 0.
        ShadowTrafficStats.setTotalRxBytes(10000);
        ShadowTrafficStats.setTotalTxBytes(0);
        startConnected();
        ShadowTrafficStats.setTotalRxBytes(12000);
        waitFor(() -> text(R.id.tv_traffic).equals("2.00 kB"));
        // Well under a minute has passed, so the duration reads 00:00 followed by two seconds
        // digits.
        assertTrue(text(R.id.tv_duration).matches("00:00:\\d\\d"));

        // the timer ends with the tab
        host.pause().stop().destroy();
        host = null;
        Timer timer = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "trafficMonitor"), "timer");
        // java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
        // timer, which shows that destroying the tab cancelled the monitor's timer.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void deviceCountShowsCachedThenScanned() throws Exception {
        // A cached count of 3 for this BSSID, shown until the scan replaces it.
        PrefsHelper.putInt(BSSID + AppConstants.KEY_DEVICE_COUNT, 3);
        // the scan waits on the device table's lock, so the cached count is seen first
        synchronized (DeviceDatabase.getInstance()) {
            startConnected();
            assertEquals("3 devices are sharing the bandwidth", text(R.id.tv_connected_device));
            assertEquals("3 devices connected", text(R.id.connected_device));
        }

        // Once the scan has stored its time, both the stored count and the on-screen text equal
        // the number of devices it found.
        waitFor(() -> PrefsHelper.getLong(BSSID + AppConstants.KEY_DEVICE_SCAN_TIME, -1) > 0);
        int found = home.connectedDevices.size();
        assertEquals(found, PrefsHelper.getInt(BSSID + AppConstants.KEY_DEVICE_COUNT, -1));
        assertEquals(found + " devices connected", text(R.id.connected_device));
    }

    @Test
    public void cpuLoadAppears() throws Exception {
        start();
        // Any percentage of one to three digits passes, since the load depends on the machine.
        waitFor(() -> text(R.id.tv_cpu_percent).matches("\\d{1,3}%"));
    }

    @Test
    public void publicIpReachesConnectionInfo() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the server
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/json", exchange -> {
            // Every request on /json gets a success status and a public address in the query
            // field.
            byte[] body = "{\"status\":\"success\",\"query\":\"203.0.113.9\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // HttpRequester takes its server from this property, so the public-IP lookup reaches this
        // local server.
        System.setProperty(HttpRequester.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        PrefsHelper.putString(BSSID + AppConstants.KEY_SPEED_RESULT, "12.5 Mbps");
        startConnected();
        // Waits for both the public address and the first duration text, since the info intent
        // carries both.
        waitFor(() -> "203.0.113.9".equals(home.publicIp) && !text(R.id.tv_duration).isEmpty());

        // The network-info panel passes ip, duration, traffic, the speed stored for this BSSID and
        // the BSSID itself to ConnectInfoActivity.
        Intent info = tap(R.id.rl_netinfo);
        assertEquals(ConnectInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("203.0.113.9", info.getStringExtra("ip"));
        assertEquals(text(R.id.tv_duration), info.getStringExtra("duration"));
        assertEquals(text(R.id.tv_traffic), info.getStringExtra("traffic"));
        assertEquals("12.5 Mbps", info.getStringExtra("speed"));
        assertEquals(BSSID, info.getStringExtra("bssid"));
    }

    @Test
    public void ipParseFallsBackToTheLocalAddress() {
        // The fragment is never attached; the callback only writes its publicIp field.
        HomeFragment fragment = new HomeFragment();
        PublicIpCallback callback = new PublicIpCallback(fragment);
        callback.onResult(200, "{\"query\":\"198.51.100.4\"}");
        assertEquals("198.51.100.4", fragment.publicIp);
        String local = AppUtils.getLocalIpAddress();
        // An empty query, a missing one and a body that isn't JSON all fall back to the device's
        // local address; the body is the assertion message, so a failure names its case.
        for (String body : new String[] {"{\"query\":\"\"}", "{}", "not json"}) {
            fragment.publicIp = null;
            callback.onResult(200, body);
            assertEquals(body, local, fragment.publicIp);
        }
        fragment.publicIp = null;
        // Status 0 with a null body also falls back to the local address.
        callback.onResult(0, null);
        assertEquals(local, fragment.publicIp);
    }

    @Test
    public void trafficTextIsElapsedTimeAndBytesSinceConnecting() {
        TrafficMonitor monitor = new TrafficMonitor(app);
        final List<String> texts = new ArrayList<>();
        // The listener is added straight to the monitor's list and records the duration and then
        // the traffic for each update.
        monitor.listeners.add((duration, traffic) -> {
            texts.add(duration);
            texts.add(traffic);
        });
        // The first two arguments differ by 2048 bytes, and 2048/1000 rounds to 2.05 kB; 3 725 000
        // ms is 3725 s, which is 1 h 2 min 5 s, so the duration reads 01:02:05.
        monitor.sendSpeedUpdate(12048, 10000, 3725000);
        // Equal byte counts give 0 B, and 999 ms is under a second, so the duration truncates to
        // 00:00:00.
        monitor.sendSpeedUpdate(500, 500, 999);
        idle();
        assertEquals("01:02:05", texts.get(0));
        assertEquals("2.05 kB", texts.get(1));
        assertEquals("00:00:00", texts.get(2));
        assertEquals("0 B", texts.get(3));
    }
}
