/*
 * Robolectric tests that drive the Boost screen from the home tab's click through the app scan,
 * row selection, the slide-away animation and the result. They then cover the accessibility
 * permission dialog, the deep clean overlay that steps through app info pages, and the force-stop
 * accessibility service. setUp resets shared static state and installs three user apps and one
 * system app with a running process list, so every test starts with three boostable apps. Inside
 * openBoost, frames are paused, so animations only move when advance steps the main clock; waitFor
 * instead polls on wall-clock time for work done off the main thread. The last group checks
 * sampling, formatting and package size rules directly.
 */
package net.norlara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BoostActivity;
import com.cyveto.network.speedtest.bean.AppEntity;
import com.cyveto.network.speedtest.bean.ProcessInfoBean;
import com.network.doctor.wifiinfo.R;
import com.uk.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * Boost, the accessibility gate, the deep clean overlay and the service, each from the home tab's
 * intent; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class BoostTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test in the same JVM, so each is reset here; the cache's
        // null list is also what openBoost polls for to know the scan worker has finished.
        AppListCache.overlayShown = false;
        AppListCache.getInstance().setApps(null);
        FloatingWindow.getInstance().view = null;
        install("com.example.alpha", "Alpha", 0);
        install("com.example.beta", "Beta", 0);
        install("com.example.gamma", "Gamma", 0);
        // The system flag marks the one installed app that the scan is expected to leave out.
        install("com.example.system", "Sys", ApplicationInfo.FLAG_SYSTEM);
        // Beta runs as "com.example.beta:remote", and the system app and this app's own package
        // also run; the tests expect only Alpha, Beta and Gamma back, so the process suffix after
        // the colon must not stop Beta matching, while the other two are skipped.
        running("com.example.alpha", "com.example.beta:remote", "com.example.gamma", "com.example.system", app.getPackageName());
    }

    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void running(String... names) {
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Each process gets a distinct pid, 90000 plus its position, so no two entries
            // collide.
            list.add(new ActivityManager.RunningAppProcessInfo(names[i], 90000 + i, null));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
    }

    /**
     * Polls against a 10 s wall-clock deadline and idles the main looper between tries, so that
     * callbacks posted by worker threads get to run; it fails with "timed out" rather than hanging
     * the suite.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Steps the paused main clock in 10 ms slices rather than one jump, so every frame callback
     * and animation tick in between runs in order; advance(60) runs six slices.
     */
    static void advance(long millis) {
        for (long t = 0; t < millis; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    /** The home tab's Boost panel, as the app starts it. */
    private BoostActivity openBoost() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.rl_boost).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        // The Boost click must start BoostActivity for a result with request code 1111; its intent
        // is reused below, so the screen is built exactly as the app starts it.
        assertEquals(1111, started.requestCode);
        // Cleared so that later getNextStartedActivity calls only see what the Boost screen itself
        // starts.
        shadowOf(app).clearNextStartedActivities();
        // from here frames, and with them animations and layout, only run as the test moves the clock
        ShadowChoreographer.setPaused(true);
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class, started.intent).setup().get();
        // the list is handed over when the worker is done; the scan runs on the clock from there
        long end = System.currentTimeMillis() + 10000;
        // Waits on real time because the scan runs on a worker thread; after 10 s it gives up
        // quietly, and the test's own assertions then fail.
        while (AppListCache.getInstance().getApps() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // 60 ms on the paused clock lets the handed-over list be bound into visible rows.
        advance(60);
        return boost;
    }

    private static RecyclerView list(BoostActivity boost) {
        return boost.findViewById(R.id.power_consumption_list);
    }

    private static String text(BoostActivity boost, int id) {
        return ((TextView) boost.findViewById(id)).getText().toString();
    }

    private void enableService(boolean on) {
        // The setting holds "package/service class"; an empty string leaves the service disabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                on ? app.getPackageName() + "/" + ForceStopService.class.getName() : "");
    }

    @Test
    public void boostSlidesTheSelectedAppsAwayAndShowsTheResult() throws Exception {
        BoostActivity boost = openBoost();
        // One row per user app; with all three selected the share reads 3%, so each selected row
        // counts one percent in these tests.
        assertEquals(3, list(boost).getChildCount());
        assertEquals("Alpha", ((TextView) list(boost).getChildAt(0).findViewById(R.id.tvAppName)).getText().toString());
        assertEquals("3%", text(boost, R.id.tv_network_promotion));
        // a tap while the list's load ticks run is ignored
        boost.findViewById(R.id.tv_boost).performClick();
        advance(200);
        // The ignored tap left the first row where it was, at x 0.
        assertEquals(0f, list(boost).getChildAt(0).getX(), 0);
        advance(800);
        // After the 800 ms of load ticks, tapping the third row (Gamma) deselects it, dropping the
        // share from 3% to 2%.
        list(boost).getChildAt(2).performClick();
        assertEquals("2%", text(boost, R.id.tv_network_promotion));
        boost.findViewById(R.id.tv_boost).performClick();
        // A second tap straight after the first; the analytics count below shows it starts no
        // second run.
        boost.findViewById(R.id.tv_boost).performClick();
        advance(200);
        // Selected rows slide left while the deselected third row stays at x 0.
        assertTrue(list(boost).getChildAt(0).getX() < 0);
        assertEquals(0f, list(boost).getChildAt(2).getX(), 0);
        advance(1000);
        assertEquals("2%", text(boost, R.id.success_number_text));
        // the second tap started no second run: one result
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").stream()
                .filter(log -> log.msg.equals(AppConstants.EVENT_BOOST_RESULT)).count());
    }

    @Test
    public void nothingSelectedIsSaidSo() throws Exception {
        BoostActivity boost = openBoost();
        advance(800);
        // Tapping all three rows deselects every app.
        for (int row = 0; row < 3; row++) {
            list(boost).getChildAt(row).performClick();
        }
        // Both the plain and the deep boost buttons must refuse with the same toast when nothing
        // is selected.
        for (int button : new int[] {R.id.tv_boost, R.id.tv_deep_boost}) {
            ShadowToast.reset();
            boost.findViewById(button).performClick();
            assertEquals("Please select at least one App to booost", ShadowToast.getTextOfLatestToast());
        }
        // Neither a result view nor the permission dialog may appear.
        assertNull(boost.findViewById(R.id.success_number_text));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoAppsToBoostTheResultSaysAllIsWell() throws Exception {
        // With an empty process list and no usage stats, the scan finds nothing to boost.
        running();
        // Built from a plain intent without openBoost, so frames are not paused and waitFor drives
        // the looper.
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class, new Intent(app, BoostActivity.class)).setup().get();
        waitFor(() -> boost.findViewById(R.id.success_number_text) != null);
        // An empty scan goes straight to the result, which reports 100%.
        assertEquals("100%", text(boost, R.id.success_number_text));
    }

    @Test
    public void deepBoostAsksForTheServiceAndWatchesForIt() throws Exception {
        // With the service off, deep boost must ask for it first.
        enableService(false);
        BoostActivity boost = openBoost();
        boost.findViewById(R.id.tv_deep_boost).performClick();
        AccessibilityPermissionDialog dialog = (AccessibilityPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The No button only closes the dialog; the Boost screen stays open.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(boost.isFinishing());

        boost.findViewById(R.id.tv_deep_boost).performClick();
        dialog = (AccessibilityPermissionDialog) ShadowDialog.getLatestDialog();
        // OK sends the user to the accessibility settings, finishes Boost and adds the guide view
        // through FloatingWindow.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(boost).getNextStartedActivity().getAction());
        assertTrue(boost.isFinishing());
        View guide = FloatingWindow.getInstance().view;
        assertTrue(windows().contains(guide));

        // While the service stays off the guide remains, even after 3 s on the clock.
        advance(3000);
        assertTrue(windows().contains(guide));
        enableService(true);
        // Once the setting names the service, within 1 s the guide window is removed and
        // BoostActivity is started again.
        advance(1000);
        assertFalse(windows().contains(guide));
        assertEquals(BoostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The next activity that the app starts, within 2 s of the clock. */
    private Intent nextStarted() {
        // Checks the start queue, then moves the clock 10 ms, for at most 200 rounds; the first
        // intent found is returned.
        for (int t = 0; t < 2000; t += 10) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("nothing started");
    }

    private List<View> windows() {
        // The shadow lists the views added to the window manager in the order they were added, so
        // the last entry is the newest overlay.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void deepCleanWalksTheAppInfoPagesThenShowsTheResult() throws Exception {
        // With the service already on, deep boost skips the dialog.
        enableService(true);
        BoostActivity boost = openBoost();
        advance(800);
        // Tapping the second row deselects Beta, leaving Alpha and Gamma for the clean.
        list(boost).getChildAt(1).performClick();
        boost.findViewById(R.id.tv_deep_boost).performClick();
        assertTrue(boost.isFinishing());
        ViewGroup overlay = (ViewGroup) windows().get(windows().size() - 1);
        assertEquals("2", ((TextView) overlay.findViewById(R.id.tv_appnum)).getText().toString());
        // A second show call while this overlay is up is expected to return false.
        assertFalse(PowerCleaner.getInstance().show(false));

        // The info pages must open in list order, one per selected app.
        String[] walked = {"com.example.alpha", "com.example.gamma"};
        for (int i = 0; i < walked.length; i++) {
            Intent page = nextStarted();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", page.getAction());
            assertEquals("package:" + walked[i], page.getDataString());
            // The running flag stays set for every page, so the service acts on each one.
            assertTrue(PrefsHelper.getBoolean(AppConstants.POWER_CLEAN_RUNNING, false));
            // The overlay's percent follows pages done: (i + 1) * 100 / 2 gives 50% after Alpha
            // and 100% after Gamma.
            assertEquals((i + 1) * 100 / walked.length + "%", ((TextView) overlay.findViewById(R.id.tvPercent)).getText().toString());
        }
        // After the last page the result is started: the running flag is cleared and clean_number
        // carries the 2 cleaned apps.
        Intent result = nextStarted();
        assertFalse(PrefsHelper.getBoolean(AppConstants.POWER_CLEAN_RUNNING, true));
        assertEquals(2, result.getIntExtra("clean_number", 0));
        // Within 500 ms the overlay leaves the window manager and overlayShown goes back to false.
        advance(500);
        assertFalse(windows().contains(overlay));
        assertFalse(AppListCache.overlayShown);
        // Feeding the result intent to a fresh BoostActivity shows the cleaned count as 2%.
        BoostActivity shown = Robolectric.buildActivity(BoostActivity.class, result).setup().get();
        assertEquals("2%", text(shown, R.id.success_number_text));
    }

    @Test
    public void serviceForceStopsOnTheAppInfoPageWhileACleanRuns() {
        ForceStopService service = Robolectric.setupService(ForceStopService.class);
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AtomicInteger stops = new AtomicInteger();
        LinearLayout info = new LinearLayout(page);
        TextView title = new TextView(page);
        title.setText("App info");
        Button stop = new Button(page);
        stop.setText("FORCE STOP");
        stop.setOnClickListener(v -> stops.incrementAndGet());
        info.addView(title);
        info.addView(stop);
        page.setContentView(info);
        // The service reads this node tree as the active window.
        shadowOf(service).setRootInActiveWindow(node(info));

        // Without the running flag, a window change clicks nothing.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(0, stops.get());
        PrefsHelper.putBoolean(AppConstants.POWER_CLEAN_RUNNING, true);
        // With the flag set, the same event clicks FORCE STOP exactly once.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(1, stops.get());

        AtomicInteger confirmed = new AtomicInteger();
        LinearLayout confirm = new LinearLayout(page);
        TextView question = new TextView(page);
        question.setText("Force stop?");
        Button ok = new Button(page);
        ok.setText("OK");
        ok.setOnClickListener(v -> confirmed.incrementAndGet());
        confirm.addView(question);
        confirm.addView(ok);
        page.setContentView(confirm);
        // The confirmation replaces the info page: the service clicks OK, and the force stop
        // button is not clicked again.
        shadowOf(service).setRootInActiveWindow(node(confirm));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(1, confirmed.get());
        assertEquals(1, stops.get());
    }

    /** The node tree of a view, as the service sees a window; actions go to the views. */
    private static AccessibilityNodeInfo node(View view) {
        AccessibilityNodeInfo node = view.createAccessibilityNodeInfo();
        // Each node's actions are routed back to its view, so a click made by the service reaches
        // the button's listener.
        shadowOf(node).setOnPerformActionListener((action, args) -> view.performAccessibilityAction(action, args));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are added recursively, so the tree mirrors the whole view hierarchy.
                shadowOf(node).addChild(node(((ViewGroup) view).getChildAt(i)));
            }
        }
        return node;
    }

    // ---- rules ----

    @Test
    public void runningAppsAreInstalledUserAppsOnlyAndUsageCountsSinceTheLastBoost() {
        List<String> names = new ArrayList<>();
        for (AppEntity entity : AppSampler.getRunningApps()) {
            names.add(entity.getPackageName() + "=" + entity.getAppName());
        }
        // Only installed, non-system apps other than this one are listed, in process list order.
        assertEquals(List.of("com.example.alpha=Alpha", "com.example.beta=Beta", "com.example.gamma=Gamma"), names);
        // sampleApps caps the list: asking for 10 returns all 3, asking for 2 returns 2.
        assertEquals(3, AppSampler.sampleApps(10).size());
        assertEquals(2, AppSampler.sampleApps(2).size());

        // With no running processes, apps come from usage stats instead; Used was last used 60 s
        // ago.
        running();
        install("com.example.used", "Used", 0);
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.used")
                        .setFirstTimeStamp(now - 120000).setLastTimeStamp(now - 100).setLastTimeUsed(now - 60000).build());
        assertEquals(1, AppSampler.getRunningApps().size());
        // A last boost 30 s ago is later than Used's last use 60 s ago, so it no longer counts.
        PrefsHelper.putLong(AppConstants.LAST_BOOST_TIME, now - 30000);
        assertEquals(0, AppSampler.getRunningApps().size());
    }

    @Test
    public void rowTapsWaitForTheScanAndABoostOfAllMarksThem() throws Exception {
        BoostActivity boost = openBoost();
        // A row tap before the 800 ms load has finished is ignored, so the share stays at 3%.
        list(boost).getChildAt(0).performClick();
        assertEquals("3%", text(boost, R.id.tv_network_promotion));
        advance(800);
        boost.findViewById(R.id.tv_boost).performClick();
        advance(1500);
        assertEquals("3%", text(boost, R.id.success_number_text));
        // The boost stores its time and kills background processes; the shadow keeps only the last
        // package given to killBackgroundProcesses, which is Gamma, the last row.
        waitFor(() -> PrefsHelper.getLong(AppConstants.LAST_BOOST_TIME, 0) > 0
                && "com.example.gamma".equals(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage()));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void sizesAndTimesFormat() {
        // At hdpi the scale is 1.5: 40 dp gives 60 px, and 5 dp gives 7.5, rounded to 8.
        assertEquals(60, AppUtils.dpToPx(40));
        assertEquals(8, AppUtils.dpToPx(app, 5));
        // Durations drop partial seconds: 59999 ms gives 59 s, 125000 ms gives 2 min 5 s, and
        // 3725000 ms is 3600 + 120 + 5 s.
        assertEquals("59 s", AppUtils.formatDuration(app, 59999));
        assertEquals("2 min 5 s", AppUtils.formatDuration(app, 125000));
        assertEquals("1 h 2 min 5 s", AppUtils.formatDuration(app, 3725000));
        // Sizes under 1024 stay in bytes; 1000 / 1024 = 0.977 gives 0.98 KB, and 1536 * 1024 bytes
        // is 1.5 MB.
        assertEquals("0 B", AppUtils.formatFlowSize(app, 0));
        assertEquals("500 B", AppUtils.formatFlowSize(app, 500));
        assertEquals("0.98 KB", AppUtils.formatFlowSize(app, 1000));
        assertEquals("1.5 MB", AppUtils.formatFlowSize(app, 1536 * 1024));
        // parseCount drops the percent sign and reads the number.
        assertEquals(12, new BoostFragment().parseCount("12%"));
    }

    @Test
    public void packageSizeComesFromTheFrameworkObserver() throws Exception {
        ProcessInfoBean bean = new ProcessInfoBean("com.example.alpha", "Alpha", "1.0", 0, 0);
        long[] got = {-1};
        // The observer hands the summed size to the callback and also stores it on the bean.
        IPackageStatsObserver observer = new PackageSizeObserver(bean, size -> got[0] = size);
        PackageStats stats = new PackageStats("com.example.alpha");
        stats.codeSize = 1000;
        stats.dataSize = 200;
        stats.cacheSize = 30;
        stats.externalDataSize = 4;
        // The expected total is 1000 + 200 + 30 + 4 = 1234.
        observer.onGetStatsCompleted(stats, true);
        assertEquals(1234, got[0]);
        assertEquals(1234, bean.size);
    }
}


