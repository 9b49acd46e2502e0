/*
 * Robolectric tests that start the check screen with the extras its callers send (is_single,
 * index, is_mobile) and advance the main looper until the result fragment shows, recording every
 * top-level fragment started on the way. A local HTTP server, named through a system property,
 * serves the speed download, so a real transfer runs on a background thread while the clock moves.
 * Results are checked on the result page and in PrefsHelper, where per-network values sit under
 * the BSSID followed by a suffix constant, and the mobile speed goes under a key of its own. The
 * last tests add the result fragment to a bare host activity to check how it reads its arguments.
 */
package net.norlara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.CheckPageActivity;
import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;
import com.network.doctor.wifiinfo.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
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
 * The check pages, started by the intents that the home tab and the Wi-Fi list send.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPageActivityTest {
    /**
     * Every per-network key that the tests read starts with this BSSID.
     */
    private static final String BSSID = "02:00:00:00:00:42";
    private HttpServer server;
    /**
     * The property's value before the test, restored in tearDown after the speed server has
     * changed it.
     */
    private final String routed = System.getProperty(HttpRequester.SERVER_PROPERTY);
    /** The page classes in the order they were shown. */
    private final List<Fragment> pages = new ArrayList<>();

    @After
    public void tearDown() {
        if (server != null) {
            // stop(0) closes the server at once and frees its port for the next test.
            server.stop(0);
        }
        if (routed != null) {
            System.setProperty(HttpRequester.SERVER_PROPERTY, routed);
        }
    }

    private static ConnectAccessPoint network(boolean connected) {
        // The access point is shared state; init resets it, so network(false) leaves it
        // disconnected.
        ConnectAccessPoint ap = WifiStateManager.getInstance(RuntimeEnvironment.getApplication()).getConnectAccessPoint();
        ap.init();
        if (connected) {
            ap.setSsid("HomeNet");
            ap.setBssid(BSSID);
            ap.setDetailedState(NetworkInfo.DetailedState.CONNECTED);
        }
        return ap;
    }

    /** A download of 5 x 16 KB, 100 ms apart: some 200 KB/s. */
    private void startSpeedServer() throws Exception {
        // Port 0 lets the system pick any free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/download", exchange -> {
            // A length of 0 makes the response chunked, so the data streams out as it is written.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 5; i++) {
                    out.write(new byte[16 * 1024]);
                    out.flush();
                    // The pauses spread the 80 KB over about half a second, so the measured speed
                    // depends on real time.
                    Thread.sleep(100);
                }
            } catch (InterruptedException ignored) {
            }
        });
        server.start();
        // Points HttpRequester at this server instead of its usual address.
        System.setProperty(HttpRequester.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static Intent intent(boolean single, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckPageActivity.class);
        // is_single false runs every check in turn; with true, index picks one: 0 security, 1
        // signal, 2 speed in these tests.
        intent.putExtra("is_single", single);
        if (single) {
            intent.putExtra("index", index);
        }
        return intent;
    }

    /**
     * Starts the screen as its callers do; the pages are recorded as they start. Robolectric moves
     * the clock on while the pages animate, so the rows run through as the screen starts.
     */
    private CheckPageActivity start(Intent intent) {
        ActivityController<CheckPageActivity> controller = Robolectric.buildActivity(CheckPageActivity.class, intent).create();
        // Registered after create but before start, so the first page's onStart is caught; false
        // means nested fragments are not recorded.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentStarted(FragmentManager manager, Fragment page) {
                        pages.add(page);
                    }
                }, false);
        return controller.start().resume().visible().get();
    }

    /** Advances the clock (and lets the speed download run) until the result page shows. */
    private CheckResultFragment runToResult(CheckPageActivity activity) throws Exception {
        // At most 400 rounds of 100 ms, 40 s on the clock; the real 5 ms sleep lets the download
        // thread make progress.
        for (int i = 0; i < 400; i++) {
            Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_check_page);
            if (page instanceof CheckResultFragment) {
                return (CheckResultFragment) page;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        throw new AssertionError("no result page; pages shown: " + pages);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void securityCheckRunsItsRowsThenStoresTheNetworkAsSafe() throws Exception {
        network(true);
        CheckPageActivity activity = start(intent(true, 0));
        assertEquals(string(R.string.check_title_security), text(activity.getWindow().getDecorView(), R.id.tv_title_finish));
        CheckResultFragment result = runToResult(activity);
        SecurityTestFragment test = (SecurityTestFragment) pages.get(0);
        // All five rows ran: the step count reached 5 and the last row's status icon is shown.
        assertEquals(5, test.currentStep);
        assertEquals(View.VISIBLE, ((CheckItemHolder) test.checkItemViews.get(4).getTag()).statusIcon.getVisibility());
        assertEquals(0, result.getArguments().getInt("index"));
        assertEquals(string(R.string.security_check_pass), text(result.getView(), R.id.success_text));
        // A passed security check stores state 1 under the network's key.
        assertEquals(1, PrefsHelper.getInt(BSSID + AppConstants.KEY_SECURITY_STATE, 0));
    }

    @Test
    public void signalCheckRunsItsRowsThenStoresTheSignalAsBoosted() throws Exception {
        network(true);
        CheckPageActivity activity = start(intent(true, 1));
        CheckResultFragment result = runToResult(activity);
        assertEquals(SignalTestFragment.class, pages.get(0).getClass());
        assertEquals(1, result.getArguments().getInt("index"));
        assertEquals(string(R.string.signal_success), text(result.getView(), R.id.tv_success));
        assertTrue(PrefsHelper.getBoolean(BSSID + AppConstants.KEY_SIGNAL_BOOSTED, false));
        // The signal check leaves the security state untouched.
        assertEquals(0, PrefsHelper.getInt(BSSID + AppConstants.KEY_SECURITY_STATE, 0));
    }

    @Test
    public void speedTestOnWifiDownloadsAndStoresTheSpeedForTheNetwork() throws Exception {
        startSpeedServer();
        network(true);
        CheckPageActivity activity = start(intent(true, 2));
        CheckResultFragment result = runToResult(activity);
        assertEquals(SpeedTestFragment.class, pages.get(0).getClass());
        String speed = result.getArguments().getString("speed");
        // Only the format is checked, because the speed depends on real timing.
        assertTrue(speed, speed.matches("\\d+ KB/s"));
        assertEquals(2, result.getArguments().getInt("index"));
        assertEquals(speed, text(result.getView(), R.id.success_number_text));
        assertEquals(speed, PrefsHelper.getString(BSSID + AppConstants.KEY_SPEED_RESULT, ""));
        // A Wi-Fi result must not be stored under the mobile key.
        assertEquals("", PrefsHelper.getString(AppConstants.KEY_SPEED_TEST_RESULT, ""));
    }

    @Test
    public void fullCheckRunsSecuritySignalAndSpeedThenTheOverallResult() throws Exception {
        startSpeedServer();
        network(true);
        CheckPageActivity activity = start(intent(false, 0));
        CheckResultFragment result = runToResult(activity);
        // A full check shows four pages in order, and its result uses index 3.
        assertEquals(4, pages.size());
        assertEquals(SecurityTestFragment.class, pages.get(0).getClass());
        assertEquals(SignalTestFragment.class, pages.get(1).getClass());
        assertEquals(SpeedTestFragment.class, pages.get(2).getClass());
        assertEquals(result, pages.get(3));
        assertEquals(3, result.getArguments().getInt("index"));
        assertEquals(string(R.string.all_check_pass), text(result.getView(), R.id.tv_success));
        assertEquals(1, PrefsHelper.getInt(BSSID + AppConstants.KEY_SECURITY_STATE, 0));
        assertTrue(PrefsHelper.getBoolean(BSSID + AppConstants.KEY_SIGNAL_BOOSTED, false));
        assertTrue(PrefsHelper.getString(BSSID + AppConstants.KEY_SPEED_RESULT, "").endsWith("KB/s"));
    }

    @Test
    public void resultPageShrinksShowsTheAdAndHidesATappedCard() throws Exception {
        network(true);
        View root = runToResult(start(intent(true, 1))).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ad_layout).getVisibility());
        // Tapping a card hides only that card.
        root.findViewById(R.id.wifi_open).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.wifi_open).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.clean_open).getVisibility());
        // The header starts at 300 dp; after 3 s it has shrunk to 120 dp, with the icon scaled to
        // 0.4.
        assertEquals(AppUtils.dpToPx(root.getContext(), 300), root.findViewById(R.id.view_bg).getLayoutParams().height);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(AppUtils.dpToPx(root.getContext(), 120), root.findViewById(R.id.view_bg).getLayoutParams().height);
        assertEquals(0.4f, root.findViewById(R.id.success_icon).getScaleX(), 0.001f);
    }

    @Test
    public void mobileSpeedTestThatFailsStoresZeroUnderTheMobileKey() throws Exception {
        // Disconnected, and with no server started in this test, the download is expected to fail.
        network(false);
        Intent intent = intent(true, 2).putExtra("is_mobile", true);
        CheckPageActivity activity = start(intent);
        CheckResultFragment result = runToResult(activity);
        assertEquals("0 KB/s", result.getArguments().getString("speed"));
        assertEquals(string(R.string.poor_network), text(result.getView(), R.id.tv_success));
        assertEquals("0 KB/s", PrefsHelper.getString(AppConstants.KEY_SPEED_TEST_RESULT, ""));
        // Nothing is stored under the network's key for a mobile test.
        assertEquals("", PrefsHelper.getString(BSSID + AppConstants.KEY_SPEED_RESULT, ""));
    }

    private static View showResult(Bundle arguments) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CheckResultFragment result = new CheckResultFragment();
        result.setArguments(arguments);
        // commitNow runs the transaction at once, so the view exists when it is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, result).commitNow();
        return result.getView();
    }

    @Test
    public void speedTextIsJudgedGoodFromFiveHundredKilobytesOrInMegabytes() {
        // Each case holds the formatted text, the text expected and the verdict; 320 KB/s is under
        // 500 and poor, exactly 500 KB/s is good, and any MB/s value is good.
        String[][] cases = {
                {SpeedTestRunnable.formatSpeed(RuntimeEnvironment.getApplication(), 320 * 1024), "320 KB/s", "poor"},
                {"500 KB/s", "500 KB/s", "good"},
                {SpeedTestRunnable.formatSpeed(RuntimeEnvironment.getApplication(), 1536 * 1024), "1.5 MB/s", "good"},
        };
        for (String[] c : cases) {
            assertEquals(c[1], c[0]);
            Bundle arguments = new Bundle();
            arguments.putInt("index", 2);
            arguments.putString("speed", c[0]);
            View root = showResult(arguments);
            assertEquals(string(R.string.speed_is), text(root, R.id.success_text));
            // The speed text serves as the failure message, naming which case failed.
            assertEquals(c[0], string(c[2].equals("good") ? R.string.good_network : R.string.poor_network),
                    text(root, R.id.tv_success));
        }
    }

    @Test
    public void boostResultShowsTheBoostedShareOrAGoodSpeed() {
        Bundle arguments = new Bundle();
        // Index 4 is the boost result; number 7 shows as 7%.
        arguments.putInt("index", 4);
        arguments.putInt("number", 7);
        View root = showResult(arguments);
        assertEquals("7%", text(root, R.id.success_number_text));
        assertTrue(text(root, R.id.tv_success).startsWith("Boosted by 7%"));
        // With need_clean false, the page reports a good speed and 100%, ignoring the number.
        arguments.putBoolean("need_clean", false);
        root = showResult(arguments);
        assertEquals(string(R.string.speed_good), text(root, R.id.success_text));
        assertEquals("100%", text(root, R.id.success_number_text));
    }
}
