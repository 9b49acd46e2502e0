/*
 * Starts the launch splash through the launcher intent and follows every path from it to
 * MainActivity. It reads the countdown ring, the ad container and the started intents while idling
 * the main looper by fixed amounts. The quick-return check relies on the hide time kept in
 * preferences: 170 s ago must skip the ad, 181 s ago must show it.
 */
package com.daldavel.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.CountdownView;
import com.network.doctor.wifiinfo.R;
import com.uk.main.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.norlara.AppConstants;
import net.norlara.ConsentManager;
import net.norlara.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launch splash, started as the launcher starts it: the start-page ad with its countdown ring,
 * each way from there to MainActivity, and the quick return that skips the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchSplashTest {

    private static ActivityController<SplashActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolves the app's launcher entry through the package manager, so the manifest's
        // launcher activity is what gets built.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        // The first launcher match must be the splash.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        return Robolectric.buildActivity(SplashActivity.class, main.setClassName(context, found.get(0).activityInfo.name)).setup();
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * The ad counts as shown when the skip button exists and the ad container holds exactly one
     * child.
     */
    private static boolean adShown(SplashActivity splash) {
        return splash.findViewById(R.id.no_btn) != null
                && ((ViewGroup) splash.findViewById(R.id.rl_Ads)).getChildCount() == 1;
    }

    /** The splash opened MainActivity once and is finishing. */
    private static void assertOpenedMain(SplashActivity splash) {
        // Exactly one start, of MainActivity: the second read must find nothing more.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adWithRingOpensMainWhenTheRingEnds() {
        SplashActivity splash = launch().get();
        CountdownView ring = (CountdownView) splash.findViewById(R.id.countdown_view);
        assertTrue(adShown(splash));
        assertEquals(View.VISIBLE, ring.getVisibility());
        // The ring starts at 7 and counts down one per second: 4 after 3 s.
        assertEquals(7, CountdownView.getRemaining(ring));

        idle(3000);
        assertEquals(4, CountdownView.getRemaining(ring));
        // the ad cancelled the 5 s fallback: at 6 s the ring still runs
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // At 7.5 s the ring has ended and MainActivity opens.
        idle(1500);
        assertTrue(ring.isFinished());
        assertOpenedMain(splash);
        // a tap on the finished ring opens nothing more
        ring.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tapOnRingSkipButtonOrAdCloseOpensMain() {
        SplashActivity splash = launch().get();
        // A tap on the ring mid-countdown opens MainActivity at once.
        idle(2000);
        splash.findViewById(R.id.countdown_view).performClick();
        assertOpenedMain(splash);

        splash = launch().get();
        splash.findViewById(R.id.no_btn).performClick();
        assertOpenedMain(splash);

        splash = launch().get();
        // Closing the start-page ad through ConsentManager also opens MainActivity.
        ConsentManager.getInstance(splash).getAd("start_page").close();
        assertOpenedMain(splash);
    }

    @Test
    public void returnWithinThreeMinutesSkipsTheAd() {
        // the app goes to the background: the Application records the time
        ActivityController<SplashActivity> first = launch();
        // Pausing and stopping the only activity sends the app to the background, when the hide
        // time is written.
        first.pause().stop();
        first.get().finish();
        first.destroy();

        SplashActivity splash = launch().get();
        assertFalse(adShown(splash));
        // The ad is skipped but MainActivity waits a short delay: nothing at 400 ms, opened by 500
        // ms.
        idle(400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertOpenedMain(splash);

        long now = System.currentTimeMillis();
        // 170 s ago is within three minutes, so the ad is skipped again.
        PrefsHelper.putLong(AppConstants.KEY_HIDE_TIME, now - 170 * 1000L);
        splash = launch().get();
        assertFalse(adShown(splash));
        idle(500);
        assertOpenedMain(splash);

        // 181 s ago is past three minutes, so the ad shows and nothing has started after 500 ms.
        PrefsHelper.putLong(AppConstants.KEY_HIDE_TIME, now - 181 * 1000L);
        splash = launch().get();
        assertTrue(adShown(splash));
        idle(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
