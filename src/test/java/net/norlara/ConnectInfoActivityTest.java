/*
 * Starts the connection-info activity under Robolectric and reads its text views and Wi-Fi icon
 * back to check what it shows. The start helper first fills the process-wide access point from
 * WifiStateManager and then builds the activity. The screen therefore takes the SSID and security
 * type from that shared object, and the duration, traffic, IP, speed and BSSID from the intent
 * extras. The text and icon helpers only read from the activity once it is built.
 */
package net.norlara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveto.network.speedtest.utils.Constants;
import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;
import com.network.doctor.wifiinfo.R;
import com.talvovia.ConnectInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The connection-info screen, started with the extras that the home tab's rl_netinfo sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectInfoActivityTest {

    /**
     * The access point is the shared one from WifiStateManager, so every call re-initialises and
     * refills it. A second start in the same test replaces whatever the first one set.
     */
    private static ConnectInfoActivity start(Constants.WifiType type, String ip, String speed) {
        ConnectAccessPoint ap = WifiStateManager.getInstance(RuntimeEnvironment.getApplication()).getConnectAccessPoint();
        ap.init();
        ap.setSsid("HomeNet");
        ap.setBssid("02:00:00:00:00:42");
        ap.setWifiType(type);
        ap.setDetailedState(NetworkInfo.DetailedState.CONNECTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectInfoActivity.class)
                .putExtra("ip", ip).putExtra("duration", "00:12:30").putExtra("traffic", "3.1 MB")
                .putExtra("speed", speed).putExtra("bssid", "02:00:00:00:00:42");
        // setup() takes the activity through create, start and resume, so its views are already
        // filled when it is returned.
        return Robolectric.buildActivity(ConnectInfoActivity.class, intent).setup().get();
    }

    private static String text(ConnectInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(ConnectInfoActivity activity) {
        // Compares resource ids rather than drawables: the Robolectric shadow records which
        // drawable resource the ImageView's drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_wifi_type)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void connectionInfoShowsTheExtrasAndTheNetworkAndBothBackViewsClose() {
        ConnectInfoActivity activity = start(Constants.WifiType.PASSWORD_WIFI, "203.0.113.7", "320 KB/s");
        assertEquals("00:12:30", text(activity, R.id.tv_duration));
        assertEquals("3.1 MB", text(activity, R.id.tv_traffic));
        assertEquals("203.0.113.7", text(activity, R.id.tv_ip));
        assertEquals("320 KB/s", text(activity, R.id.tv_speed));
        assertEquals("02:00:00:00:00:42", text(activity, R.id.tv_mac));
        assertEquals("HomeNet", text(activity, R.id.tv_ssid));
        assertEquals(R.drawable.wifi_icon_unlocked_default, icon(activity));
        // The image back button closes this screen. The title's close text is checked on a second
        // activity started fresh, since a finishing one can't be reused.
        activity.findViewById(R.id.iv_finish).performClick();
        assertTrue(activity.isFinishing());

        activity = start(Constants.WifiType.OPEN_WIFI, "", "");
        activity.findViewById(R.id.tv_title_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyExtrasShowTheLocalIpAndNoSpeedAndTheIconFollowsTheSecurity() {
        ConnectInfoActivity activity = start(Constants.WifiType.OPEN_WIFI, "", "");
        // With an empty ip extra the screen shows the device's local address, so the expected
        // value comes from the same AppUtils call rather than a literal.
        assertEquals(AppUtils.getLocalIpAddress(), text(activity, R.id.tv_ip));
        // An empty speed extra is shown as the na string resource, not as blank text.
        assertEquals(activity.getString(R.string.na), text(activity, R.id.tv_speed));
        assertEquals(R.drawable.wifi_icon_open_default, icon(activity));
        // UNKNOWN security gets the locked icon. OPEN_WIFI gets the open icon, and PASSWORD_WIFI
        // in the other test gets the unlocked one.
        assertEquals(R.drawable.wifi_icon_locked_default, icon(start(Constants.WifiType.UNKNOWN, "", "")));
    }
}
