/*
 * Exercises MainActivity's settings tab, reached through SettingsTabHost.open: each row's target
 * screen, the store page, the consent dialog, the feature switches and the update check. Before
 * each test a local server on /apps/update records the query it receives and answers with whatever
 * updateAnswer holds; it is stopped after each test. Started activities are looked up on the host
 * activity first and then on the application.
 */
package net.norlara;

import static net.norlara.SettingsTabHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TermsActivity;
import com.calnolor.video.activity.VideoActivity;
import com.dramenia.FeedbackActivity;
import com.network.doctor.wifiinfo.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings tab of MainActivity; the update check asks a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    private HttpServer server;
    /**
     * Written by the test and read on the server's handler thread, hence volatile; it becomes the
     * body of the next reply.
     */
    private volatile String updateAnswer;
    /**
     * Query string of the last update request, set on the server thread; null after a tap means no
     * request arrived.
     */
    private volatile String lastQuery;

    @Before
    public void startServer() throws Exception {
        server = SettingsTabHost.serve("/apps/update", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            SettingsTabHost.reply(exchange, 200, updateAnswer);
        });
    }

    @After
    public void stopServer() {
        SettingsTabHost.stop(server);
    }

    /** The next activity that the tab or the application context started. */
    private static Intent nextStarted(Activity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        // Falls back to the application's queue when the activity started nothing, and is null
        // when neither did.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int icon(View tab, int id) {
        // The resource the image's drawable was created from, which tells the selected switch icon
        // from the default one.
        return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        SettingsFragment fragment = SettingsTabHost.open();
        Activity host = fragment.getActivity();
        View tab = fragment.getView();
        assertEquals("Version 1.0", ((TextView) tab.findViewById(R.id.tv_version)).getText().toString());

        // Rows and their expected screens pair up by index.
        int[] rows = {R.id.rl_terms, R.id.rl_feed, R.id.rl_news};
        Class<?>[] screens = {TermsActivity.class, FeedbackActivity.class, VideoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(host).getComponent().getClassName());
        }
        tab.findViewById(R.id.rl_star).performClick();
        // The rating row opens the store page for this package through a market URI.
        assertEquals("market://details?id=" + host.getPackageName(), nextStarted(host).getDataString());

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tab.findViewById(R.id.rl_consent).performClick();
        // A new dialog must appear rather than one left from earlier, and it must be showing.
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void switchesStoreTheirFlagsAndCallEndRowNeedsTelephony() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Without telephony the call-end row is hidden, but its switch is still tapped below
        // through performClick.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        View tab = SettingsTabHost.open().getView();
        assertEquals(View.GONE, tab.findViewById(R.id.rl_call_end).getVisibility());
        for (int id : new int[] {R.id.iv_memory, R.id.iv_charge, R.id.iv_wifi, R.id.iv_call_end}) {
            tab.findViewById(id).performClick();
            // After one tap each switch shows the selected icon, and the checks below find all
            // four settings on.
            assertEquals(R.drawable.switch_btn_set_selected, icon(tab, id));
        }
        assertTrue(MemorySettings.isMemoryEnabled() && ChargeSettings.isChargeEnabled()
                && WifiSettings.isWifiEnabled() && CallEndSettings.getInstance().isCallEndEnabled());
        // A second tap turns the Wi-Fi switch off again.
        tab.findViewById(R.id.iv_wifi).performClick();
        assertFalse(WifiSettings.isWifiEnabled());

        // On a phone the row shows; the icons are drawn from the stored flags.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // The second open builds a new MainActivity whose icons come from the stored flags, so
        // Wi-Fi shows the default icon and call end the selected one.
        View again = SettingsTabHost.open().getView();
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_call_end).getVisibility());
        assertEquals(R.drawable.switch_btn_set_default, icon(again, R.id.iv_wifi));
        assertEquals(R.drawable.switch_btn_set_selected, icon(again, R.id.iv_call_end));
    }

    @Test
    public void updateCheckAnswers() throws Exception {
        SettingsFragment fragment = SettingsTabHost.open();
        Activity host = fragment.getActivity();
        final View row = fragment.getView().findViewById(R.id.rl_update);
        String failed = host.getString(R.string.errorihttp);
        // {answer, toast}; no toast: the store page opens.
        String[][] cases = {
                {"{\"ret\":200,\"msg\":2}", null},
                {"{\"ret\":200,\"msg\":1}", host.getString(R.string.upadatemessage)},
                {"{\"ret\":500,\"msg\":9}", failed},
                {"not json", failed},
        };
        // For each answer the row is disabled while the request runs and enabled again when it
        // ends. ret 200 with msg 2 opens the store page, msg 1 shows the update message, and ret
        // 500 or a body that isn't JSON shows the failure text.
        for (String[] c : cases) {
            updateAnswer = c[0];
            // The toast count before the tap, so that exactly one new toast is required.
            int toasts = ShadowToast.shownToastCount();
            row.performClick();
            assertFalse(row.isEnabled());
            await(() -> row.isEnabled());
            if (c[1] == null) {
                assertEquals("market://details?id=" + host.getPackageName(), nextStarted(host).getDataString());
            } else {
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
                assertEquals(c[1], ShadowToast.getTextOfLatestToast());
                // A case that shows a toast must start no activity.
                assertNull(nextStarted(host));
            }
        }
        // Every request carries chl=GP and this package's name as its query.
        assertEquals("chl=GP&pack=" + host.getPackageName(), lastQuery);

        // Offline: no request, the failure toast, and the row works again.
        lastQuery = null;
        // Without an active network the tab fails at once with the failure toast and never
        // contacts the server.
        shadowOf(host.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(row.isEnabled());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Waits briefly so any request would have reached the server before lastQuery is checked.
        Thread.sleep(100);
        assertNull(lastQuery);
    }
}
