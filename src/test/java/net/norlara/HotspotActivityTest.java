/*
 * Checks the hotspot screen: the fields it fills in, the SIM gate on its open button, the bounds
 * on name and password, and its connected-client count. start() sets the SIM state and then builds
 * HotspotActivity through setup(); tearDown pauses it. The bounds test tells an accepted open from
 * a refused one by whether station Wi-Fi was switched off. The client count is checked against
 * this machine's /proc/net/arp and against a fixed table fed to
 * ConnectedDeviceMonitor.countClients.
 */
package net.norlara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.HotspotActivity;
import com.network.doctor.wifiinfo.R;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The hotspot screen, started as the home tab's rl_hotspot starts it. Android 15's WifiManager
 * has no setWifiApEnabled, so here, as on a phone that refuses it, the hotspot never opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotActivityTest {
    /**
     * Kept so tearDown can pause whichever screen the test started.
     */
    private ActivityController<HotspotActivity> controller;

    @After
    public void tearDown() {
        // Pausing takes the screen off the connected-device monitor.
        if (controller != null) {
            controller.pause();
        }
    }

    private HotspotActivity start(int simState) {
        Context context = RuntimeEnvironment.getApplication();
        // The SIM state is set before the activity is built, so the screen already reflects it
        // once setup() returns.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(simState);
        // setup() takes the screen through create, start, resume and visible, with the same
        // explicit intent that the home tab's panel sends.
        controller = Robolectric.buildActivity(HotspotActivity.class, new Intent(context, HotspotActivity.class)).setup();
        return controller.get();
    }

    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    private static void type(HotspotActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(HotspotActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hotspotScreenShowsTheCurrentHotspotStoresTheSwitchAndStaysClosedWhenRefused() throws Exception {
        WifiConfiguration current = new WifiConfiguration();
        current.SSID = "Kitchen";
        current.preSharedKey = "kitchen-pass";
        // Stores Kitchen and its key as the current hotspot configuration, through reflection; the
        // screen's fields must echo it.
        WifiManager.class.getMethod("setWifiApConfiguration", WifiConfiguration.class).invoke(wifi(), current);
        HotspotActivity activity = start(TelephonyManager.SIM_STATE_READY);
        assertEquals("Kitchen", text(activity, R.id.et_protable_ssid));
        assertEquals("kitchen-pass", text(activity, R.id.et_protable_pass));
        assertTrue(activity.findViewById(R.id.btn_open_protable).isEnabled());

        activity.findViewById(R.id.iv_pass_switch).performClick();
        // The switch writes false under is_set_ap_pass (the read defaults to true, so only a
        // written false passes) and hides the password field.
        assertFalse(PrefsHelper.getBoolean("is_set_ap_pass", true));
        assertEquals(View.GONE, activity.findViewById(R.id.et_protable_pass).getVisibility());

        activity.findViewById(R.id.btn_open_protable).performClick();
        // startAp ran: it turns station Wi-Fi off first, then the hidden call fails.
        assertFalse(wifi().isWifiEnabled());
        // The screen shows its opening state, yet WifiApManager reports the hotspot off.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wifi_ap_open_state).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wifi_ap_close_state).getVisibility());
        assertFalse(new WifiApManager(activity).isApEnabled());
    }

    @Test
    public void withoutSimTheOpenButtonIsDisabledWithItsMessage() {
        HotspotActivity activity = start(TelephonyManager.SIM_STATE_ABSENT);
        // Without a SIM the fields show WiFiAp and 12345678, an error message appears and opening
        // is disabled.
        assertEquals("WiFiAp", text(activity, R.id.et_protable_ssid));
        assertEquals("12345678", text(activity, R.id.et_protable_pass));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hotspot_error_info).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_open_protable).isEnabled());
    }

    @Test
    public void nameOfFourToThirtyAndPasswordOfEightOrMoreAreTheBounds() {
        HotspotActivity activity = start(TelephonyManager.SIM_STATE_READY);
        View open = activity.findViewById(R.id.btn_open_protable);
        // Each pair breaks one bound: a 3-character name, a 31-character name and a 7-character
        // password.
        String[][] refused = {{"Caf", "12345678"}, {"0123456789012345678901234567890", "12345678"},
                {"Cafe", "1234567"}};
        for (String[] input : refused) {
            type(activity, R.id.et_protable_ssid, input[0]);
            type(activity, R.id.et_protable_pass, input[1]);
            open.performClick();
            // Wi-Fi still on means startAp never ran; the pair is the failure message.
            assertTrue(input[0] + "/" + input[1], wifi().isWifiEnabled());
        }
        type(activity, R.id.et_protable_ssid, "Cafe");
        type(activity, R.id.et_protable_pass, "12345678");
        open.performClick();
        // Cafe with an 8-character password is the smallest accepted pair, and the open attempt
        // switches Wi-Fi off.
        assertFalse(wifi().isWifiEnabled());
    }

    @Test
    public void connectedCountComesFromThisMachinesArpTable() throws Exception {
        // The expected count comes from the host's own ARP table, so it depends on the machine
        // running the test; the first line is the header and is skipped.
        List<String> lines = Files.readAllLines(Paths.get("/proc/net/arp"));
        int expected = 0;
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.trim().split("\\s+");
            // The same rule as countClients: flags 0x2 and a MAC address that isn't all zeros.
            if (fields[2].equals("0x2") && !fields[3].equals("00:00:00:00:00:00")) {
                expected++;
            }
        }
        HotspotActivity activity = start(TelephonyManager.SIM_STATE_READY);
        // Up to 200 rounds, each a 10 ms sleep plus 10 ms of looper time, until the monitor posts
        // a count.
        for (int i = 0; i < 200 && text(activity, R.id.tv_wifi_ap_connected_count).isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(String.valueOf(expected), text(activity, R.id.tv_wifi_ap_connected_count));
    }

    @Test
    public void onlyCompleteEntriesWithARealMacCountAsClients() throws Exception {
        // Of four entries, .2 counts; .3 has flags 0x0 and .4 an all-zero MAC, so both are
        // skipped; .5 counts, giving 2.
        String table = "IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.43.2     0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0\n"
                + "192.168.43.3     0x1         0x0         aa:bb:cc:dd:ee:02     *        wlan0\n"
                + "192.168.43.4     0x1         0x2         00:00:00:00:00:00     *        wlan0\n"
                + "192.168.43.5     0x1         0x2         aa:bb:cc:dd:ee:05     *        wlan0\n";
        assertEquals(2, ConnectedDeviceMonitor.countClients(new StringReader(table)));
    }
}
