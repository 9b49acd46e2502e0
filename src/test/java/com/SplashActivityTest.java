/*
 * Checks the result pop-up's text, ad panel and ways of closing. The figure text is matched with a
 * pattern built from the prefix and suffix string resources, so the checks follow whatever those
 * resources hold. The timing check records the uptime before setup and idles the main looper to
 * points just before and just after six seconds from that moment.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.network.doctor.wifiinfo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The result pop-up that KeepAliveService opens: its figure, the animation revealing it, its ad
 * panel, its close button and its 6-second timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reads a TextView's text as a String; the cast fails if the id is not a TextView.
     */
    private static String text(SplashActivity popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void figureOnFirstOpenDefaultWithinTenMinutes() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The resource prefix, a space, a captured number and the resource suffix must make up the
        // whole text, with no other characters.
        Matcher figure = Pattern.compile(Pattern.quote(first.getString(R.string.popup_result_prefix)) + " (\\d+)"
                + Pattern.quote(first.getString(R.string.popup_result_suffix))).matcher(text(first, R.id.tv_popup_result));
        assertTrue(figure.matches());
        int n = Integer.parseInt(figure.group(1));
        // The figure is drawn from 20 to 39 inclusive.
        assertTrue(n >= 20 && n <= 39);
        // Both result views carry the same text.
        assertEquals(text(first, R.id.tv_popup_result), text(first, R.id.tv_popup_result2));
        // The ad is shown at once by the stand-in: the panel with it shows.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_popup_content).getVisibility());

        // A second open straight after the first shows the default result string instead of a new
        // figure.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(again.getString(R.string.popup_result_default), text(again, R.id.tv_popup_result));
    }

    @Test
    public void figureAfterAnimationClosesAfterSixSeconds() {
        // Taken before setup, so the idle time below is counted from the moment the pop-up was
        // opened.
        long opened = SystemClock.uptimeMillis();
        SplashActivity popup = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Starting it plays the 1-second animation (the stand-in's), which reveals the figure.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_popup_result).getVisibility());
        // Idles up to 5.5 s after opening, whatever setup itself took; if setup took 200 ms, this
        // idles 5300 ms, and the pop-up must still be open.
        ShadowLooper.idleMainLooper(opened + 5500 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertFalse(popup.isFinishing());
        // One more second brings it to 6.5 s, past the 6-second timeout, so the pop-up must be
        // finishing.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void closeButtonCloses() {
        SplashActivity popup = Robolectric.buildActivity(SplashActivity.class).setup().get();
        popup.findViewById(R.id.iv_popup_close).performClick();
        assertTrue(popup.isFinishing());
    }
}
