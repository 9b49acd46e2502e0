/*
 * Drives MainActivity's Wi-Fi page under Robolectric against a phone faked by WifiShadows: one
 * saved network ("Home") and five scan results, with Wi-Fi already on. Every test calls start()
 * first, because row(), rows(), sheet() and click() all use the host and list fields that start()
 * sets. start() opens the activity, moves the pager to page 1, empties the queue of started
 * activities and waits until the list has rows. Tests then tap rows or their action buttons and
 * check the configurations saved in the shadow WifiManager, the dialogs shown and the activities
 * started.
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
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.CheckPageActivity;
import com.devices.ConnectedDevicesActivity;
import com.network.doctor.wifiinfo.R;
import com.uk.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Wi-Fi tab (tab 1 of MainActivity) from the app's start: the system's sticky Wi-Fi
 * broadcasts, the scan that they start, the rows, a tap on each kind of row, the two sheets, and
 * MainActivity's Wi-Fi switch.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiListFragmentTest {
    /**
     * The two "Office" BSSIDs share one SSID but differ in level (-85 and -40), so the list has to
     * keep one of them.
     */
    private static final String HOME = "02:00:00:00:00:01", CAFE = "02:00:00:00:00:02",
            OFFICE_FAR = "02:00:00:00:00:03", OFFICE = "02:00:00:00:00:04", ATTIC = "02:00:00:00:00:05";

    /**
     * Built anew in each setUp; its constructor clears the WifiStateManager and DatabaseManager
     * singletons left by the previous test.
     */
    private WifiShadows wifi;
    /**
     * The id the shadow WifiManager gave the saved "Home"; tests compare it with
     * getLastEnabledNetwork().first and with the sheet's "id" argument.
     */
    private int homeId;
    /**
     * Both set by start().
     */
    private MainActivity host;
    private RecyclerView list;

    @Before
    public void setUp() {
        wifi = new WifiShadows();
        // Saved with WPA_PSK, so "Home" matches its PSK scan result and becomes the saved row at
        // position 0.
        homeId = wifi.save("Home", WifiConfiguration.KeyMgmt.WPA_PSK);
        // The results are in mixed order, so the row order that listsTheScannedNetworks checks
        // comes from the sort and not from the input.
        shadowOf(wifi.wm).setScanResults(Arrays.asList(
                scan("Office", OFFICE_FAR, PSK, -85), scan("Cafe", CAFE, "[ESS]", -60),
                scan("Home", HOME, PSK, -50), scan("Attic", ATTIC, "[WPA-PSK-TKIP][ESS]", -70),
                scan("Office", OFFICE, PSK, -40)));
        // Sticky, so receivers that MainActivity registers later, during start(), still get
        // Wi-Fi-on when they register.
        wifi.app.sendStickyBroadcast(WifiShadows.wifiState(WifiManager.WIFI_STATE_ENABLED));
    }

    @After
    public void tearDown() {
        // Takes down the sticky Wi-Fi-on intent that setUp posted.
        wifi.app.removeStickyBroadcast(WifiShadows.wifiState(WifiManager.WIFI_STATE_ENABLED));
    }

    private void start() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The click on wifi_layout is what moves viewPager to page 1; the assert below checks this
        // after the looper runs.
        host.findViewById(R.id.wifi_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, host.viewPager.getCurrentItem());
        list = (RecyclerView) host.findViewById(R.id.rv_wifi_list);
        // getNextStartedActivity removes the intent it returns, so this loop empties the queue and
        // later reads see only activities that the test's own taps started.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the start opened, before the tab was used
        }
        // Scan results are built on a worker thread, so this polls for up to about 3 s for the
        // first rows to arrive.
        WifiShadows.await(() -> list.getAdapter().getItemCount() > 0);
    }

    /**
     * Measures and lays out the list at 1080x1920 on every call, because the RecyclerView only has
     * holders for laid-out positions; a position with no holder gives null here.
     */
    private WifiItemViewHolder row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (WifiItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * One "name:headerId" entry per adapter position, e.g. "Home:1"; the header id is the group
     * the adapter assigns to that row.
     */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(row(i).nameText.getText() + ":" + ((WifiListAdapter) list.getAdapter()).getHeaderId(i));
        }
        return names;
    }

    /**
     * Taps the row's action button, then idles the looper so the DialogFragment transaction
     * commits; the result is null if no fragment carries that tag ("bottom_df" for the connected
     * sheet, "small_bottom_df" for the saved one).
     */
    private DialogFragment sheet(int row, String tag) {
        row(row).actionButton.performClick();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Clicks a view inside the sheet's dialog and runs the work it posts, such as a dismissal or a
     * started activity.
     */
    private void click(DialogFragment sheet, int id) {
        sheet.getDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsTheScannedNetworks() throws Exception {
        start();
        // saved, open, then secured strongest first; "Office" once, by its stronger BSSID
        assertEquals(Arrays.asList("Home:1", "Cafe:1", "Office:2", "Attic:2"), rows());
        // Of the two "Office" results, position 2 keeps OFFICE at -40, not OFFICE_FAR at -85.
        assertEquals(OFFICE, ((WifiListAdapter) list.getAdapter()).getAccessPointItem(2).bssid);
        assertEquals(View.VISIBLE, row(0).actionButton.getVisibility());
    }

    @Test
    public void aReboundRowShowsOnlyItsOwnAction() throws Exception {
        start();
        WifiListAdapter adapter = (WifiListAdapter) list.getAdapter();
        // The same holder is bound again below, so bindWifiItem must reset visibility rather than
        // keep what the saved row set.
        WifiItemViewHolder holder = row(0);
        assertEquals(View.VISIBLE, holder.actionButton.getVisibility());
        // the saved row's holder, bound to the open "Cafe", not joined
        adapter.bindWifiItem(holder, 1);
        // An open network that is not joined shows neither an action button nor a loading bar.
        assertEquals(View.GONE, holder.actionButton.getVisibility());
        assertEquals(View.GONE, holder.loadingBar.getVisibility());
        // "Cafe" joined: the tick, which opens no other network's sheet
        adapter.getAccessPointItem(1).detailedState = NetworkInfo.DetailedState.CONNECTED;
        adapter.bindWifiItem(holder, 1);
        assertEquals(View.VISIBLE, holder.actionButton.getVisibility());
        holder.actionButton.performClick();
        ShadowLooper.idleMainLooper();
        // Only the saved-network tag is checked here.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("small_bottom_df"));
    }

    @Test
    public void aTapJoinsEachKindOfNetwork() throws Exception {
        start();
        // A saved row is joined by enabling its existing id; no new configuration is added.
        row(0).itemView.performClick();
        assertEquals(homeId, (int) shadowOf(wifi.wm).getLastEnabledNetwork().first);

        // An open row that is not saved gets a new configuration with KeyMgmt.NONE, and that
        // configuration is enabled.
        row(1).itemView.performClick();
        WifiConfiguration cafe = wifi.saved("Cafe");
        assertTrue(cafe.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals(cafe.networkId, (int) shadowOf(wifi.wm).getLastEnabledNetwork().first);

        row(3).itemView.performClick();
        // A secured row that is not saved ("Attic") opens the password dialog instead of joining.
        WifiPasswordDialog dialog = (WifiPasswordDialog) ShadowDialog.getLatestDialog();
        assertEquals("Attic", ((TextView) dialog.findViewById(R.id.tv_password_title)).getText().toString());
        EditText password = (EditText) dialog.findViewById(R.id.et_password);
        // Seven characters leave OK disabled; eight or more enable it.
        password.setText("seven77");
        assertFalse(dialog.okButton.isEnabled());
        password.setText(" eight888 ");
        assertTrue(dialog.okButton.isEnabled());
        dialog.okButton.performClick();
        WifiConfiguration attic = wifi.saved("Attic");
        // The saved key is the trimmed passphrase in quotes, so the spaces around " eight888 " are
        // dropped before saving.
        assertEquals("\"eight888\"", attic.preSharedKey);
        assertEquals(attic.networkId, (int) shadowOf(wifi.wm).getLastEnabledNetwork().first);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theConnectedNetworksSheetActs() throws Exception {
        // Makes "Home" the current network before start(), and the sticky CONNECTED broadcast
        // reaches the receivers when they register.
        wifi.connectionInfo("Home", HOME, homeId, SupplicantState.COMPLETED);
        wifi.app.sendStickyBroadcast(WifiShadows.networkState(NetworkInfo.DetailedState.CONNECTED, "Home"));
        start();
        // Removed once it has been delivered, so it does not stay posted after this test.
        wifi.app.removeStickyBroadcast(WifiShadows.networkState(NetworkInfo.DetailedState.CONNECTED, "Home"));
        assertEquals("Home", row(0).nameText.getText().toString());
        // A start time above 0 shows that the CONNECTED state was recorded on the shared
        // WifiStateManager.
        assertTrue(WifiStateManager.getInstance(wifi.app).getConnectAccessPoint().getConnectStartTime() > 0);

        // Each check must open CheckPageActivity with "index" equal to its place in this array (0,
        // 1, 2) and "is_single" set to true.
        int[] checks = {R.id.tv_security_check, R.id.tv_signal_boost, R.id.tv_speed_test};
        for (int index = 0; index < checks.length; index++) {
            // The connected sheet is opened again from row 0 before each click.
            DialogFragment sheet = sheet(0, "bottom_df");
            assertEquals("Home", ((TextView) sheet.getDialog().findViewById(R.id.tv_ssid)).getText().toString());
            click(sheet, checks[index]);
            Intent check = shadowOf(host).getNextStartedActivity();
            assertEquals(CheckPageActivity.class.getName(), check.getComponent().getClassName());
            assertEquals(index, check.getIntExtra("index", -1));
            assertTrue(check.getBooleanExtra("is_single", false));
        }
        click(sheet(0, "bottom_df"), R.id.tv_connected_device);
        assertEquals(ConnectedDevicesActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        click(sheet(0, "bottom_df"), R.id.tv_disconnect);
        // Disconnect must disable Home's saved network id.
        assertFalse(shadowOf(wifi.wm).isNetworkEnabled(homeId));
        click(sheet(0, "bottom_df"), R.id.tv_cancel);
        // Cancel must leave no "bottom_df" fragment behind.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("bottom_df"));
        click(sheet(0, "bottom_df"), R.id.tv_forget);
        // Forget must remove Home's configuration from the shadow WifiManager.
        assertNull(wifi.saved("Home"));
    }

    @Test
    public void theSavedNetworksSheetActs() throws Exception {
        start();
        DialogFragment sheet = sheet(0, "small_bottom_df");
        // The saved sheet carries the network id, the security type (2 is PSK, as
        // securityOfAScanResult numbers it) and the BSSID as arguments.
        assertEquals(homeId, sheet.getArguments().getInt("id"));
        assertEquals(2, sheet.getArguments().getInt("security"));
        assertEquals(HOME, sheet.getArguments().getString("bssid"));
        click(sheet, R.id.tv_connect_wifi);
        assertEquals(homeId, (int) shadowOf(wifi.wm).getLastEnabledNetwork().first);

        // Change password must first remove the saved configuration, then open the password dialog
        // for the same SSID.
        click(sheet(0, "small_bottom_df"), R.id.tv_changepass);
        assertNull(wifi.saved("Home"));
        WifiPasswordDialog dialog = (WifiPasswordDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Home", ((TextView) dialog.findViewById(R.id.tv_password_title)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void mainActivitysSwitchFollowsTheWifiState() throws Exception {
        start();
        ImageView wifiSwitch = (ImageView) host.findViewById(R.id.iv_wifi_switch);
        // DISABLED gives the default drawable and a switch that can be clicked; ENABLING gives the
        // selected drawable and takes clickability away while the state is changing.
        wifi.send(WifiShadows.wifiState(WifiManager.WIFI_STATE_DISABLED));
        assertEquals(R.drawable.wifi_btn_home_default, shadowOf(wifiSwitch.getDrawable()).getCreatedFromResId());
        assertTrue(wifiSwitch.isClickable());
        wifi.send(WifiShadows.wifiState(WifiManager.WIFI_STATE_ENABLING));
        assertEquals(R.drawable.wifi_btn_home_selected, shadowOf(wifiSwitch.getDrawable()).getCreatedFromResId());
        assertFalse(wifiSwitch.isClickable());
    }
}
