/*
 * Shared helpers for the settings-tab tests. open() reaches the tab by tapping the bottom bar's
 * settings button in a fresh MainActivity. serve() and reply() stand up a local HTTP server and
 * point HttpRequester's server property at it, and await() polls while advancing the main looper.
 * A test calls serve before opening the tab, uses await for answers and calls stop afterwards.
 */
package net.norlara;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;

import com.network.doctor.wifiinfo.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uk.main.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper for the settings tab's tests: opens the tab as a user does (MainActivity, then the
 * bottom bar's settings button), serves answers from this machine, and waits for them.
 */
public class SettingsTabHost {

    /** The Wi-Fi address is on this machine; what the app started on the way is dropped. */
    public static SettingsFragment open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the previous test's Wi-Fi manager holds that test's context
        ReflectionHelpers.setStaticField(WifiStateManager.class, "instance", null);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Only the address is set, on loopback; no SSID or BSSID is given.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.2"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Tapping the settings button and then idling lets the fragment transaction run, so the
        // tab has its view.
        main.findViewById(R.id.settings_layout).performClick();
        ShadowLooper.idleMainLooper();
        // Empties both started-activity queues, the activity's and the application's, so a test's
        // next poll sees only what the tab itself starts; each call removes one entry, which is
        // why the loop body is empty.
        while (shadowOf(main).getNextStartedActivity() != null || shadowOf(app).getNextStartedActivity() != null) {
        }
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A SettingsFragment without a view isn't on screen and its rows can't be tapped, so
            // only one with a view is returned.
            if (fragment instanceof SettingsFragment && fragment.getView() != null) {
                return (SettingsFragment) fragment;
            }
        }
        throw new AssertionError("no settings tab");
    }

    /** A server on 127.0.0.1 for the path, with the app's server setting pointed at it. */
    public static HttpServer serve(String path, HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, handler);
        server.start();
        // The base address is built from the port actually bound and then read by HttpRequester.
        System.setProperty(HttpRequester.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    public static void stop(HttpServer server) {
        server.stop(0);
        // Points the setting at a fixed local address instead of the stopped server's port.
        System.setProperty(HttpRequester.SERVER_PROPERTY, "http://127.0.0.1:9");
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For HttpServer a length of -1 means no body, while 0 would announce a chunked body of
        // unknown length, so an empty answer is sent with -1.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Runs the main looper until the condition holds (at most about five seconds). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 10 ms sleep plus 10 ms of looper time; the final assert fails the test
        // if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
