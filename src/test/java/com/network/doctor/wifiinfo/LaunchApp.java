/*
 * Launches the app the way the home screen does and follows it for a few simulated seconds. It
 * resolves the MAIN/LAUNCHER activity, then on each 100 ms step of the main looper takes any
 * activity of this package that the front activity or the application has started and brings it to
 * the front in the usual lifecycle order. At the end it prints the visible texts of the front
 * window and saves the window as a PNG.
 */
package com.network.doctor.wifiinfo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the phone's launcher does: the manifest's MAIN/LAUNCHER activity, then each
 * activity of this app that the one in front starts. Outside the default test run:
 * mvn -q test -Dtest=LaunchApp [-Dstart.seconds=8]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // setPackage limits the query to this package, so only the app's own launcher entry can
        // match.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            fail("The launcher does not compile yet: the manifest names no MAIN/LAUNCHER activity.");
        }
        String launcher = found.get(0).activityInfo.name;
        Class<? extends Activity> launcherClass;
        try {
            launcherClass = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            fail("The launcher " + launcher + " does not compile yet.");
            // fail always throws, but the compiler needs this return to treat launcherClass as
            // assigned below.
            return;
        }
        ActivityController<? extends Activity> front =
                Robolectric.buildActivity(launcherClass, main.setClassName(context, launcher)).setup();
        // Seconds come from the start.seconds property, default 8, giving 8000 ms or 80 steps of
        // 100 ms.
        long millis = (long) (Double.parseDouble(System.getProperty("start.seconds", "8")) * 1000);
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(front.get()).getNextStartedActivity();
            if (next == null) {
                // Activities started from a non-activity context are recorded on the application,
                // not on the front activity.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Intents for other packages, such as a system settings screen, are passed over so the
            // loop stays on this app's screens.
            if (next != null && next.getComponent() != null
                    && context.getPackageName().equals(next.getComponent().getPackageName())) {
                Class<? extends Activity> nextClass =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> started = Robolectric.buildActivity(nextClass, next);
                // A finishing activity is stopped before the next one starts and destroyed after
                // it; otherwise it is paused, the next one comes up, and only then is it stopped,
                // the order a device uses.
                if (front.get().isFinishing()) {
                    front.pause().stop();
                    started.setup();
                    front.destroy();
                } else {
                    front.pause();
                    started.setup();
                    front.stop();
                }
                front = started;
            }
        }
        Activity activity = front.get();
        System.out.println("In front: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // A window that was never laid out measures 0, and createBitmap rejects zero sizes, so
        // each side is at least 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved as " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view, or one lying fully off screen, is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
