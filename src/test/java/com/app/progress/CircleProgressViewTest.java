/*
 * Draws the liquid circle into a 200 by 200 bitmap and reads single pixels to find where the
 * liquid surface lies. Pixel colours are compared exactly, which is why native graphics mode is
 * used. The animator check reads private fields by name, so renaming rotateAnimator or
 * waveAnimator breaks it.
 */
package com.app.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The liquid circle: its level within the inner circle, and its animators once detached. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleProgressViewTest {
    /**
     * The exact ARGB colours expected for the liquid and for the unfilled inside of the circle.
     */
    private static final int FILL = 0xFF258FDD, BACKGROUND = 0xFFDCE9F7;

    /** A 200 px view in an activity's window, laid out. */
    private static CircleProgressView attached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleProgressView view = new CircleProgressView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(root);
        // An explicit layout gives the view its 200 px size before drawing, without waiting for a
        // layout pass.
        view.layout(0, 0, 200, 200);
        return view;
    }

    private static int pixel(CircleProgressView view, int x, int y) {
        // A fresh bitmap on each call, so one drawing's pixels never carry over to the next.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void theLevelRisesFromTheInnerCirclesBottom() {
        CircleProgressView view = attached();
        // the inner circle spans 20..180; at one tenth the surface is near 164
        view.setChargePercent(0.1);
        // With the inner circle from 20 to 180, a diameter of 160, one tenth fills 16 px up from
        // 180, to about 164; y 176 lies below that surface and y 150 above it.
        assertEquals(FILL, pixel(view, 100, 176));
        assertEquals(BACKGROUND, pixel(view, 100, 150));
        // at one half it is at the centre
        view.setChargePercent(0.5);
        // Half fills 80 px up from 180, to 100; y 110 is in the liquid and y 90 above it.
        assertEquals(FILL, pixel(view, 100, 110));
        assertEquals(BACKGROUND, pixel(view, 100, 90));
    }

    @Test
    public void detachingStopsTheAnimators() {
        CircleProgressView view = attached();
        view.setChargePercent(0.5);
        // The animators are private, so they are read by field name.
        ValueAnimator rotate = ReflectionHelpers.getField(view, "rotateAnimator");
        ValueAnimator wave = ReflectionHelpers.getField(view, "waveAnimator");
        assertTrue(rotate.isStarted() && wave.isStarted());
        ((FrameLayout) view.getParent()).removeView(view);
        assertFalse(rotate.isStarted() || wave.isStarted());
    }
}
