/*
 * Exercises MainActivity built from a plain intent: the three tab fragments and the bottom bar
 * that follows taps, swipes and an index extra; the Wi-Fi switch and its answer to state
 * broadcasts; the usage-access prompt, which appears only when its stored last-shown time is more
 * than 15 minutes old; the ad shown on coming back from a boost or a security check; and the gift
 * icon. setUp fixes the Wi-Fi state, makes the usage-access settings screen resolvable and stamps
 * the prompt as just shown, and each test calls start() itself so it can change that setup first.
 */
package com.uk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SettingsActivity;
import com.network.doctor.wifiinfo.R;

import java.net.InetAddress;

import net.norlara.HomeFragment;
import net.norlara.PrefsHelper;
import net.norlara.SettingsFragment;
import net.norlara.UsageAccessDialog;
import net.norlara.WifiListFragment;
import net.norlara.WifiStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen as the splash opens it: its three tabs and bottom bar, the Wi-Fi switch, the
 * usage-access prompt, the ad after a boost or a security check, and the gift icon.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Parallel arrays indexed by tab position, 0 home, 1 Wi-Fi, 2 settings: the bar entry, its
     * icon and label, and the drawables for the selected and unselected states.
     */
    private static final int[] TAB_LAYOUTS = {R.id.home_layout, R.id.wifi_layout, R.id.settings_layout};
    private static final int[] TAB_ICONS = {R.id.iv_home, R.id.iv_wifi, R.id.iv_settings};
    private static final int[] TAB_TEXTS = {R.id.tv_home, R.id.tv_wifi, R.id.tv_settings};
    private static final int[] SELECTED = {R.drawable.home_icon_home_seleted, R.drawable.wifi_icon_home_selected, R.drawable.set_icon_home_seleted};
    private static final int[] DEFAULT = {R.drawable.home_icon_home_default, R.drawable.wifi_icon_home_default, R.drawable.set_icon_home_default};
    /**
     * Preference key holding the time, in milliseconds, when the usage-access prompt was last
     * shown.
     */
    private static final String LAST_PROMPT = "user_stas_dialog_last_time";

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the previous test's Wi-Fi manager holds that test's context
        ReflectionHelpers.setStaticField(WifiStateManager.class, "instance", null);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Wi-Fi is on and reports a connection with an address before the screen first reads it.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        shadowOf(wm).setConnectionInfo(info);
        // the phone's settings app has the usage-access screen; the prompt waits unless a test clears it
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        // A stamp of now is less than 15 minutes old, so a plain start shows no prompt.
        PrefsHelper.putLong(LAST_PROMPT, System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        // controller holds the last screen a test started; tests that start several screens close
        // the earlier ones themselves.
        controller.pause().stop().destroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main = controller.get();
        // Runs the tasks that creation posted to the main looper, so views and dialogs set up
        // after creation are in place before the test looks.
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static int resId(ImageView view) {
        // Identifies an image by the resource id its drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The pager shows the tab, and the bar highlights it alone. */
    private void assertTab(int position) {
        assertEquals(position, main.viewPager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            // the settings tab has an iv_wifi of its own: look in the bar
            View tab = main.findViewById(TAB_LAYOUTS[i]);
            int color = ((TextView) tab.findViewById(TAB_TEXTS[i])).getCurrentTextColor();
            // Only the selected tab's label uses colorPrimary; every other label uses
            // colorMainDefualt.
            assertEquals(app.getColor(i == position ? R.color.colorPrimary : R.color.colorMainDefualt), color);
            assertEquals(i == position ? SELECTED[i] : DEFAULT[i], resId((ImageView) tab.findViewById(TAB_ICONS[i])));
        }
    }

    @Test
    public void barFollowsTapsSwipesAndIndexIntents() {
        start();
        Class<?>[] tabs = {HomeFragment.class, WifiListFragment.class, SettingsFragment.class};
        int found = 0;
        // The pager's fragments must be exactly the three tabs, in the order home, Wi-Fi,
        // settings.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(tabs[found++], fragment.getClass());
        }
        assertEquals(3, found);
        assertTab(0);

        // Going 2, 1, 0 from the home tab makes every tap a real change and ends back on home.
        for (int position : new int[] {2, 1, 0}) {
            main.findViewById(TAB_LAYOUTS[position]).performClick();
            idle();
            assertTab(position);
        }
        // a swipe
        main.viewPager.setCurrentItem(2);
        idle();
        assertTab(2);
        // an intent with "index" brings the screen forward on that tab
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("index", 1)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        idle();
        assertTab(1);
    }

    @Test
    public void wifiSwitchTurnsWifiOffAndFollowsTheStateEvents() {
        start();
        ImageView wifiSwitch = (ImageView) main.findViewById(R.id.iv_wifi_switch);
        assertEquals(R.drawable.wifi_btn_home_selected, resId(wifiSwitch));
        wifiSwitch.performClick();
        // The first tap turns Wi-Fi off through WifiStateManager, and the second turns it back on.
        assertFalse(WifiStateManager.getInstance(main).isWifiEnabled());
        wifiSwitch.performClick();
        assertTrue(WifiStateManager.getInstance(main).isWifiEnabled());

        // the Wi-Fi state broadcasts, through WifiStateManager and the event bus
        int[] images = {R.drawable.wifi_btn_home_selected, R.drawable.wifi_btn_home_default,
                R.drawable.wifi_btn_home_selected, R.drawable.wifi_btn_home_selected};
        boolean[] clickable = {false, true, false, true};
        // States 0 to 3 are disabling, disabled, enabling and enabled: the switch shows the on
        // image except when disabled, and takes taps only in the settled states 1 and 3.
        for (int state = 0; state < 4; state++) {
            app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
            idle();
            assertEquals("state " + state, images[state], resId(wifiSwitch));
            assertEquals("state " + state, clickable[state], wifiSwitch.isClickable());
        }
    }

    @Test
    public void usagePromptOpensSettingsAndTheGrantBringsMainBackOnHome() {
        // 16 minutes ago is past the 15-minute wait, so the prompt appears at start.
        PrefsHelper.putLong(LAST_PROMPT, System.currentTimeMillis() - 16 * 60 * 1000L);
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof UsageAccessDialog && prompt.isShowing());
        prompt.findViewById(R.id.btn_ok).performClick();
        assertFalse(prompt.isShowing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // Leaves the home tab, so the later return on tab 0 shows that the grant resets the tab.
        main.findViewById(R.id.settings_layout).performClick();
        idle();

        // the user turns usage access on
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Granting the mode alone, without idling, must already have made the screen start itself
        // again with REORDER_TO_FRONT.
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // Handing that intent to the running screen as its new intent brings it back on the home
        // tab.
        controller.newIntent(back);
        idle();
        assertTab(0);
    }

    @Test
    public void usagePromptCancelsAndWaitsFifteenMinutes() {
        long now = System.currentTimeMillis();
        // 14 minutes is inside the 15-minute wait, so no dialog is shown.
        PrefsHelper.putLong(LAST_PROMPT, now - 14 * 60 * 1000L);
        start();
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();

        PrefsHelper.putLong(LAST_PROMPT, now - 16 * 60 * 1000L);
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Declining closes the prompt without opening the settings screen.
        prompt.findViewById(R.id.btn_no).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.pause().stop().destroy();

        // shown just now: the next start asks nothing
        start();
        // Declining stored the time, so the third start shows no new dialog and the latest one is
        // still the declined prompt.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adAfterBoostOrSecurityCheckShowsAndCloseOrCancelHidesIt() {
        start();
        ViewGroup adLayout = (ViewGroup) main.findViewById(R.id.ll_ad);
        ShadowActivity shadow = shadowOf(main);
        int[] entries = {R.id.rl_boost, R.id.tv_security_check};
        int[] hides = {R.id.ivClose, R.id.ad_cancel_text};
        for (int i = 0; i < 2; i++) {
            assertEquals(0, adLayout.getChildCount());
            main.findViewById(entries[i]).performClick();
            // The entry opens its screen for a result; answering RESULT_OK makes the main screen
            // add the ad to the container.
            Intent started = shadow.getNextStartedActivityForResult().intent;
            shadow.receiveResult(started, android.app.Activity.RESULT_OK, null);
            idle();
            assertEquals(1, adLayout.getChildCount());
            assertEquals("main_page ?", ((TextView) adLayout.findViewById(R.id.tv_call_to_action)).getText().toString());
            assertEquals("YES", ((TextView) adLayout.findViewById(R.id.ad_call_to_action_text)).getText().toString());
            // The boost's ad is closed with the close icon and the security check's with the
            // cancel text; both empty the container.
            adLayout.findViewById(hides[i]).performClick();
            assertEquals(0, adLayout.getChildCount());
        }
    }

    @Test
    public void giftIconOpensSettingsActivity() {
        start();
        main.findViewById(R.id.gif_icon).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
