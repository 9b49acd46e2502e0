/*
 * Checks the CPU screen and the /proc readers behind it against the host's real procfs. setUp
 * registers this JVM's pid through Robolectric's package and activity-manager shadows as the
 * running process of the app Alpha. The screen's row for that app can then be compared with /proc
 * directly. openCpu needs setUp first: it goes through MainActivity's CPU panel to get the real
 * launch intent, and starts a spinning thread so the load is above zero. tearDown ends that thread
 * through the shared burning flag and destroys the screen. The last tests cover the procfs model
 * classes and the CPU percentage arithmetic without any screen.
 */
package net.norlara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cpu.CpuActivity;
import com.cyveto.network.speedtest.bean.ProcessInfoBean;
import com.cyveto.network.speedtest.process.models.AndroidProcess;
import com.cyveto.network.speedtest.process.models.Cgroup;
import com.cyveto.network.speedtest.process.models.Stat;
import com.cyveto.network.speedtest.process.models.Status;
import com.network.doctor.wifiinfo.R;
import com.uk.main.MainActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The CPU screen from the home tab's intent, on this machine's own /proc: this test process stands
 * for the app "Alpha"; then the procfs rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuTest {
    /**
     * The JVM's own pid, listed by setUp as the process of com.example.alpha, so the app's /proc
     * readings are this JVM's.
     */
    private final int pid = (int) ProcessHandle.current().pid();
    private Application app;
    private ActivityController<CpuActivity> controller;
    /**
     * Read in a loop by the thread that openCpu starts. It is volatile so the false written in
     * tearDown reaches that thread and lets it end.
     */
    private volatile boolean burning;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A real 3000-byte file becomes the package's sourceDir, so the dialog reads the size from
        // disk: 3000 / 1024 ≈ 2.93, shown as 2.9 KB.
        File apk = File.createTempFile("alpha", ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(3000);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.alpha";
        info.versionName = "2.1";
        // The install time is built in the default time zone, the same zone the dialog's day
        // formatting is expected to use, so the shown day matches.
        info.firstInstallTime = new java.util.GregorianCalendar(2020, 0, 2, 12, 0).getTimeInMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Alpha";
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // The activity manager reports only this pid, under the package name. Other /proc
        // processes, such as the JVM's parent, appear without a package and are labelled System.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.alpha", pid, new String[] {"com.example.alpha"})));
    }

    @After
    public void tearDown() {
        burning = false;
        // controller stays null in tests that never open the screen, such as the procfs ones.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The home tab's CPU cooler panel, as the app starts it; waits for the first figures. */
    private CpuActivity openCpu() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs MainActivity's posted work so the home tab is in place before its CPU panel is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.rl_cpu).performClick();
        // The CPU screen is started with the exact intent MainActivity issued, not one built here.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Spinning on one core keeps both the overall CPU share and this pid's share above zero
        // while the screen measures.
        burning = true;
        new Thread(() -> {
            while (burning) {
                Math.sqrt(Math.random());
            }
        }).start();
        controller = Robolectric.buildActivity(CpuActivity.class, intent).setup();
        CpuActivity cpu = controller.get();
        // The list is filled by a background round, so this polls until the first round has
        // produced rows.
        BoostTest.waitFor(() -> !cpu.getProcessList().isEmpty());
        return cpu;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int indexOf(CpuActivity cpu, String pName) {
        for (int i = 0; i < cpu.getProcessList().size(); i++) {
            if (cpu.getProcessList().get(i).getPackageName().equals(pName)) {
                return i;
            }
        }
        // Throws instead of returning -1, so a missing process fails the test and names the
        // package.
        throw new AssertionError(pName + " not listed");
    }

    @Test
    public void cpuScreenShowsTheLoadInNumbersAndGauges() throws Exception {
        CpuActivity cpu = openCpu();
        // closing ends the monitor after this round, so the figures stay put while they animate
        cpu.findViewById(R.id.iv_cpu_back).performClick();
        assertTrue(cpu.isFinishing());
        // Runs just over three seconds of scheduled work so the gauge animation completes;
        // lastCpuPercent then equals the final reading.
        BoostTest.advance(3100);
        assertTrue(cpu.cpuPercent > 0 && cpu.cpuPercent <= 100);
        assertTrue(cpu.appCpuPercent >= 0 && cpu.appCpuPercent <= 100);
        assertEquals(cpu.cpuPercent, cpu.lastCpuPercent, 0);
        // The gauges print the percentage cut to an int, so 37.8 is shown as 37.
        assertEquals(String.valueOf((int) cpu.cpuPercent), text(cpu.getListView(), R.id.tv_cpu_number));
        assertEquals(String.valueOf((int) cpu.appCpuPercent), text(cpu.getListView(), R.id.tv_app_number));
    }

    @Test
    public void processListComesFromProc() throws Exception {
        CpuActivity cpu = openCpu();
        ProcessInfoBean alpha = cpu.getProcessList().get(indexOf(cpu, "com.example.alpha"));
        // getPid() holds a set of pids, so a package with several processes lists them all; here
        // it is just this JVM.
        assertEquals(Collections.singleton(pid), alpha.getPid());
        assertEquals(0, alpha.getType());
        String rss = Status.readStatus(pid).getValue("VmRSS");
        // Takes the first field of VmRSS, e.g. 123456 from "123456 kB". Half of it is a loose
        // lower bound, because resident size moves between the screen's reading and this one.
        assertTrue(alpha.getMemorySize() > Long.parseLong(rss.split("\\s+")[0]) / 2);
        assertTrue(alpha.getCpuPercent() > 0);

        ListView list = cpu.getListView();
        // The row is built straight from the adapter with the list as parent, without laying out
        // the ListView.
        View row = cpu.getProcessAdapter().getView(indexOf(cpu, "com.example.alpha"), null, list);
        assertEquals("Alpha", text(row, R.id.nativeAdTitle));
        assertEquals("Stop", text(row, R.id.nativeAdCallToAction));
        row.findViewById(R.id.nativeAdCallToAction).performClick();
        // The Stop button starts the system app-details page from the application context, so the
        // application's shadow is checked rather than the activity's.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.alpha", details.getDataString());

        // The JVM's parent is in /proc but not in the activity manager's list. It is found by its
        // stat name, and its row must carry the System label.
        int other = indexOf(cpu, Stat.readStat((int) ProcessHandle.current().parent().get().pid()).getName());
        View systemRow = cpu.getProcessAdapter().getView(other, null, list);
        assertEquals("System", text(systemRow, R.id.nativeAdCallToAction));
        // Item positions count header views, so the header count is added. Clicking a System row
        // opens no dialog.
        list.performItemClick(systemRow, other + list.getHeaderViewsCount(), other);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailsDialogShowsTheAppAndActs() throws Exception {
        CpuActivity cpu = openCpu();
        ListView list = cpu.getListView();
        int position = indexOf(cpu, "com.example.alpha") + list.getHeaderViewsCount();
        list.performItemClick(null, position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fills its fields from posted work, so the looper is idled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        assertEquals("Alpha", text(root, R.id.tv_app_name));
        assertEquals("2.1", text(root, R.id.tv_version));
        // The view with id network_established_count holds the pid, and network_listen_count holds
        // the running time.
        assertEquals(String.valueOf(pid), text(root, R.id.network_established_count));
        // Accepts "45 s", "2 min 45 s" or "1 h 2 min 45 s"; the hour and minute parts may be
        // absent.
        assertTrue(text(root, R.id.network_listen_count).matches("(\\d+ h )?(\\d+ min )?\\d+ s"));
        assertEquals("2020/01/02", text(root, R.id.tv_app_install_time));
        assertEquals("2.9 KB", text(root, R.id.tv_app_size));

        root.findViewById(R.id.ll_stop_app).performClick();
        assertFalse(dialog.isShowing());
        // Stop in the dialog closes it and opens the same app-details page, this time started from
        // the activity.
        assertEquals("package:com.example.alpha", shadowOf(cpu).getNextStartedActivity().getDataString());

        // Each action dismisses its dialog, so the row is clicked again for a fresh dialog before
        // the next button.
        list.performItemClick(null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_uninstall_app).performClick();
        Intent delete = shadowOf(cpu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.alpha", delete.getDataString());

        list.performItemClick(null, position, position);
        dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog and starts nothing.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    // ---- rules, on this process ----

    @Test
    public void procModelsParseThisProcess() throws Exception {
        // /proc/pid/comm ends in a newline, hence the trim; Stat's name must equal the rest.
        String comm = new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/comm"))).trim();
        assertEquals(comm, Stat.readStat(pid).getName());
        Status status = Status.readStatus(pid);
        assertEquals(String.valueOf(pid), status.getValue("Pid"));
        // NIO's unix:uid attribute gives the owner uid of /proc/pid, which is the process's uid.
        assertEquals(Files.getAttribute(Paths.get("/proc/" + pid), "unix:uid"), status.getUid());
        List<String> lines = Files.readAllLines(Paths.get("/proc/" + pid + "/cgroup"));
        Cgroup cgroup = Cgroup.readCgroup(pid);
        // One group per line of the cgroup file, and a group's toString gives its line back
        // unchanged.
        assertEquals(lines.size(), cgroup.groups.size());
        assertEquals(lines.get(0), cgroup.groups.get(0).toString());
        AndroidProcess process = new AndroidProcess(pid);
        assertTrue(process.name.contains("java"));

        // Each model is written to a Parcel and read back through its CREATOR; the compared fields
        // must survive the trip.
        Cgroup copied = roundTrip(cgroup, Cgroup.CREATOR);
        assertEquals(cgroup.groups.toString(), copied.groups.toString());
        assertEquals(comm, roundTrip(Stat.readStat(pid), Stat.CREATOR).getName());
        assertEquals(status.getUid(), roundTrip(status, Status.CREATOR).getUid());
        AndroidProcess copy = roundTrip(process, AndroidProcess.CREATOR);
        // Name and pid are joined into one string so a single assertion covers both.
        assertEquals(process.name + pid, copy.name + copy.pid);
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to 0; otherwise
        // createFromParcel would read past what was written.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void cpuPercentIsTheBusyShareBetweenTwoSnapshots() {
        // Busy time, total time and the previous snapshot: (150 − 100) / (400 − 200) = 50 / 200 =
        // 25 %.
        assertEquals(25f, new CpuSnapshot(150, 400, new CpuSnapshot(100, 200, null)).getTotalCpuPercent(), 0.001);
        // When the total doesn't advance (200 to 200), the share is 0 rather than a division by
        // zero.
        assertEquals(0f, new CpuSnapshot(150, 200, new CpuSnapshot(100, 200, null)).getTotalCpuPercent(), 0);

        CpuMonitor monitor = new CpuMonitor();
        // The monitor's first snapshot has nothing to compare with, so it reads 0.
        assertEquals(0f, monitor.getSnapshot(false).getTotalCpuPercent(), 0);
        Set<Integer> self = new TreeSet<>(Collections.singleton(pid));
        // This pid's CPU time is read before and after about 300 ms of spinning and must grow.
        long cpuTime = monitor.getCpuTime(self);
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            Math.sqrt(Math.random());
        }
        float percent = monitor.getSnapshot(false).getTotalCpuPercent();
        assertTrue(percent > 0 && percent <= 100);
        // With true, the call reports 0 straight after the previous snapshot.
        assertEquals(0f, monitor.getSnapshot(true).getTotalCpuPercent(), 0);
        assertTrue(monitor.getCpuTime(self) > cpuTime);
        // readCpuPercent(true) also yields a share within 0 to 100.
        float wait = CpuMonitor.readCpuPercent(true);
        assertTrue(wait >= 0 && wait <= 100);
    }
}
