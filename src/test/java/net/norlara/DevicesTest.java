/*
 * Drives the device features end to end: the scanner, the devices screen and its item dialog, the
 * offline list, spy mode and the spy-records screen. loopbackWifi resets the DeviceDatabase
 * singleton by reflection. It also points both the WifiManager shadow and WifiStateManager's
 * access point at PHONE_IP and BSSID. The static helpers are shared with DeviceRulesTest. Every
 * screen is opened through open, which keeps its controller so tearDown can destroy it. Several
 * tests hold the DeviceDatabase monitor while checking a screen, so the screen's scan can't save
 * and replace the list until they let go.
 */
package net.norlara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.OfflineDeviceActivity;
import com.cyveto.network.speedtest.bean.DeviceBean;
import com.cyveto.network.speedtest.bean.SpyProtectBean;
import com.devices.ConnectedDevicesActivity;
import com.linked.LinkedActivity;
import com.network.doctor.wifiinfo.R;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The device jobs, each from the screen or call that starts it. The phone is on a loopback Wi-Fi
 * (127.0.0.5), so the scan's probes reach only this machine; the hosts of this machine's ARP table
 * are saved first, so the scan finds them known and makes no reverse-DNS query.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    /**
     * The phone's own loopback IP. knowArpHosts skips it, so it never counts among the scanned
     * hosts.
     */
    static final String PHONE_IP = "127.0.0.5";
    static final String BSSID = "a0:b1:c2:d3:e4:f5";
    /**
     * A record day later than any the tests write, so page 1 before it holds the newest records.
     */
    static final String TOMORROW = "29991231";

    /**
     * Every opened screen, newest at index 0, because open inserts at the front.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        loopbackWifi();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** A fresh device database, and the phone on Wi-Fi BSSID with IP PHONE_IP. */
    static void loopbackWifi() throws Exception {
        // Nulling the singleton field makes the next getInstance build a new database instead of
        // keeping the previous test's rows.
        Field instance = DeviceDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(PHONE_IP));
        shadowOf(info).setBSSID(BSSID);
        // The SSID is set with quotes, the form WifiInfo reports SSIDs in.
        shadowOf(info).setSSID("\"home\"");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Loading the shared access point from the same WifiInfo makes WifiStateManager and
        // WifiManager report the same network.
        WifiStateManager.getInstance(app).getConnectAccessPoint().loadWifiInfo(info);
    }

    /** Saves a row for each host of this machine's ARP table; returns the "ip mac" a scan lists. */
    static List<String> knowArpHosts() throws Exception {
        // /proc/net/arp starts with a header line, skipped by the subList. The columns are IP,
        // hardware type, flags, MAC, mask and device, so entry[3] is the MAC.
        List<String> lines = Files.readAllLines(Paths.get("/proc/net/arp"));
        List<String> listed = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] entry = line.trim().split("\\s+");
            // Skips the phone itself, the all-zero and broadcast addresses, and incomplete entries
            // whose MAC is all zeros.
            if (entry.length >= 4 && !Arrays.asList(PHONE_IP, "0.0.0.0", "255.255.255.255").contains(entry[0])
                    && !entry[3].equals("00:00:00:00:00:00")) {
                // The row is saved without a MAC, only to make the host known. The expected MAC is
                // the one from the ARP line.
                DeviceDatabase.getInstance().saveDevice(device(entry[0], null, BSSID));
                listed.add(entry[0] + " " + entry[3]);
            }
        }
        return listed;
    }

    static DeviceBean device(String ip, String mac, String bssid) {
        DeviceBean device = new DeviceBean();
        device.setIp(ip);
        device.setMac(mac);
        device.setBssid(bssid);
        return device;
    }

    /** A spy record, as saveDevice makes it for a new device (its device row too). */
    static void addRecord(String day, String mac, long time) {
        // The IP comes from the MAC's last byte: "02:00:00:00:00:31" gives hex 31 = 49, so
        // 127.0.0.49. Each MAC therefore gets its own device row.
        DeviceDatabase.getInstance().saveDevice(device("127.0.0." + Integer.parseInt(mac.substring(15), 16), mac, BSSID));
        // The record is inserted directly through its own helper connection, which is closed after
        // the one insert.
        SQLiteDatabase db = new VendorDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("record_day", day);
        values.put("bssid", BSSID);
        values.put("mac", mac);
        values.put("last_connect_time", time);
        db.insert("spy_protect_record", null, values);
        db.close();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Put at the front so tearDown destroys screens in the reverse of the order they were
        // opened.
        screens.add(0, screen);
        return screen.get();
    }

    /**
     * The devices screen as the home tab's rl_device opens it. Holding the database keeps the
     * screen's scan from saving anything (and so from ending) until the caller lets it.
     */
    private ConnectedDevicesActivity openDevices(ArrayList<DeviceBean> homeScan) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectedDevicesActivity.class);
        if (homeScan != null) {
            intent.putExtra("device", homeScan);
        }
        // Java monitors are reentrant, so callers that already hold the database's monitor, as two
        // tests do, can open the screen inside it.
        synchronized (DeviceDatabase.getInstance()) {
            return open(ConnectedDevicesActivity.class, intent);
        }
    }

    private <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Takes the intent the previous screen started and checks its target class before opening
        // it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    static DeviceListAdapter devicesOf(Activity screen, int listId) {
        return (DeviceListAdapter) ((ListView) screen.findViewById(listId)).getAdapter();
    }

    /** Waits for the devices screen's own scan to reach its list. */
    static void awaitScan(ConnectedDevicesActivity screen) throws InterruptedException {
        DeviceListAdapter adapter = devicesOf(screen, R.id.lv_devices);
        // The adapter gets a new list object when the scan ends, so a change of identity, not of
        // contents, marks completion.
        ArrayList<DeviceBean> before = adapter.devices;
        // Up to 400 checks 50 ms apart, about 20 seconds. The main looper is idled each time so
        // posted updates run.
        for (int i = 0; i < 400 && adapter.devices == before; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Fails if the scan never replaced the list within that time.
        assertNotSame(before, adapter.devices);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsThePhoneThenTheHostsOfTheArpTable() throws Exception {
        List<String> listed = knowArpHosts();
        DeviceDatabase.getInstance().saveDevice(device("127.0.0.66", "00:03:93:00:00:66", BSSID));

        ArrayList<DeviceBean> found = DeviceScanner.scanDevices();

        List<String> got = new ArrayList<>();
        // The first entry is the phone and is checked apart. Math.min keeps subList valid when the
        // result is empty.
        for (DeviceBean device : found.subList(Math.min(1, found.size()), found.size())) {
            got.add(device.getIp() + " " + device.getMac());
            assertEquals(BSSID, device.getBssid());
            // Each scanned device's vendor is the database lookup of its MAC.
            assertEquals(DeviceDatabase.getInstance().getVendorName(device.getMac()), device.getVendor());
        }
        assertEquals(listed, got);
        // The phone leads the list only when the ARP table had hosts; with none, the scan returns
        // nothing.
        if (!listed.isEmpty()) {
            assertEquals(PHONE_IP, found.get(0).getIp());
        }
    }

    @Test
    public void devicesScreenShowsTheHomeTabsListThenItsOwnScan() throws Exception {
        List<String> listed = knowArpHosts();
        DeviceBean phone = device(PHONE_IP, null, null);
        ArrayList<DeviceBean> homeScan = new ArrayList<>(Arrays.asList(phone, device("127.0.0.7", "00:03:93:00:00:07", BSSID)));

        ConnectedDevicesActivity screen;
        DeviceListAdapter adapter;
        // While the monitor is held, the adapter still shows just the two entries passed in the
        // intent extra.
        synchronized (DeviceDatabase.getInstance()) {
            screen = openDevices(homeScan);
            adapter = devicesOf(screen, R.id.lv_devices);
            assertEquals(2, adapter.getCount());
            assertEquals("127.0.0.7", text(adapter.getView(1, null, null), R.id.ip));
        }
        awaitScan(screen);
        // After the scan the list is the phone plus each ARP host, or empty when there were none.
        assertEquals(listed.isEmpty() ? 0 : listed.size() + 1, adapter.getCount());
        if (!listed.isEmpty()) {
            assertEquals(PHONE_IP, text(adapter.getView(0, null, null), R.id.ip));
        }
    }

    @Test
    public void deviceDialogMarksADeviceKnown() throws Exception {
        knowArpHosts();
        DeviceBean tv = device("127.0.0.7", "00:03:93:00:00:07", BSSID);
        // Saved first so the dialog's mark has a row to update.
        DeviceDatabase.getInstance().saveDevice(tv);
        ConnectedDevicesActivity screen;
        synchronized (DeviceDatabase.getInstance()) {
            screen = openDevices(new ArrayList<>(Arrays.asList(device(PHONE_IP, null, null), tv)));
            ListView list = screen.findViewById(R.id.lv_devices);

            // Position 1 is the saved device; the phone is at 0.
            list.performItemClick(null, 1, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View known = dialog.findViewById(R.id.tv_known);
            assertEquals(screen.getString(R.string.deviceunkonwn), ((TextView) known).getText().toString());
            known.performClick();

            assertEquals(screen.getString(R.string.deviceknown), ((TextView) known).getText().toString());
            // The mark is stored as sign status 1 for that IP, and the list's row now shows the
            // known label too.
            assertEquals(1, DeviceDatabase.getInstance().getSignStatus("127.0.0.7"));
            assertEquals(screen.getString(R.string.deviceknown), text(list.getAdapter().getView(1, null, list), R.id.add));
        }
        // The monitor is released first, so the screen's scan can end before tearDown destroys it.
        awaitScan(screen);
    }

    @Test
    public void offlineDevicesAreThoseOfThisNetworkMissingFromTheScan() throws Exception {
        knowArpHosts();
        DeviceDatabase.getInstance().saveDevice(device("127.0.0.66", "00:03:93:00:00:66", BSSID));
        // Saved under another BSSID, so this device isn't offline for the current network.
        DeviceDatabase.getInstance().saveDevice(device("127.0.0.67", "00:03:93:00:00:67", "0e:0e:0e:0e:0e:0e"));
        ConnectedDevicesActivity devices = openDevices(null);
        awaitScan(devices);

        devices.findViewById(R.id.tv_offline_devices).performClick();
        OfflineDeviceActivity offline = openNext(devices, OfflineDeviceActivity.class);
        DeviceListAdapter adapter = devicesOf(offline, R.id.deviceListView);
        assertEquals(1, adapter.getCount());
        assertEquals("127.0.0.66", ((DeviceBean) adapter.getItem(0)).getIp());
        // handed the list it holds, it keeps it
        adapter.setDevices(OfflineDeviceActivity.getDevices(offline));
        assertEquals(1, adapter.getCount());

        // Marked known in its dialog; on closing, the list is read again with the mark.
        ((ListView) offline.findViewById(R.id.deviceListView)).performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_known).performClick();
        dialog.findViewById(R.id.closeBtn).performClick();
        // Idling runs the reload that closing the dialog posted, and the reloaded item carries
        // status 1.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((DeviceBean) adapter.getItem(0)).getStatus());

        offline.findViewById(R.id.iv_finish).performClick();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void spyModeOnRecordsEachNewDevice() throws Exception {
        knowArpHosts();
        DeviceDatabase.getInstance().saveDevice(device("127.0.0.8", "00:03:93:00:00:08", BSSID));
        ConnectedDevicesActivity screen = openDevices(null);
        awaitScan(screen);

        // Spy mode is switched on through a confirm dialog; the on and off layouts swap once it is
        // confirmed.
        screen.findViewById(R.id.tv_mode_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, screen.getSpyOnLayout().getVisibility());
        assertEquals(View.GONE, screen.getSpyOffLayout().getVisibility());

        // Saving an already known device adds no record. Only the new MAC ...:09 is recorded, with
        // no vendor since its prefix isn't listed, and the new-record flag is set.
        DeviceDatabase.getInstance().saveDevice(device("127.0.0.8", "00:03:93:00:00:08", BSSID));
        DeviceDatabase.getInstance().saveDevice(device("127.0.0.9", "02:00:00:00:00:09", BSSID));
        List<SpyProtectBean> records = DeviceDatabase.getInstance().getSpyRecords(TOMORROW, 1, BSSID);
        assertEquals(1, records.size());
        assertEquals("02:00:00:00:00:09", records.get(0).getMac());
        assertNull(records.get(0).getVendor());
        assertTrue(PrefsHelper.getBoolean(AppConstants.SPY_NEW_RECORD, false));
    }

    @Test
    public void recordsScreenLoadsOneMoreDayAtATime() throws Exception {
        knowArpHosts();
        // Two records on the newest day and one on each of two older days; the screen's first page
        // shows only the newest day.
        addRecord("20240103", "02:00:00:00:00:31", 3);
        addRecord("20240103", "02:00:00:00:00:32", 2);
        addRecord("20240102", "02:00:00:00:00:21", 1);
        addRecord("20240101", "02:00:00:00:00:11", 1);
        ConnectedDevicesActivity devices = openDevices(null);
        awaitScan(devices);

        devices.findViewById(R.id.tv_spy_records).performClick();
        LinkedActivity records = openNext(devices, LinkedActivity.class);
        ListView list = records.findViewById(R.id.lv_records);
        View more = records.findViewById(R.id.tv_load_more);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("02:00:00:00:00:31", text(first, R.id.tv_ip));
        // The first row's title counts that day's new devices.
        assertEquals("2 new devices", text(first, R.id.tv_record_title));

        // Each press loads one more, older day: first 3 rows, then 4.
        more.performClick();
        assertEquals(3, list.getAdapter().getCount());
        more.performClick();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, more.getVisibility());
        // With no older day left, a press adds nothing and hides the button.
        more.performClick();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(View.GONE, more.getVisibility());

        // The title's close text finishes the records screen.
        records.findViewById(R.id.tv_title_finish).performClick();
        assertTrue(records.isFinishing());
    }
}
