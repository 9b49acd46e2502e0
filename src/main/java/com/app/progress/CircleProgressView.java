/*
 * Draws a circular fill gauge. Each onDraw paints a background disc into an offscreen bitmap and
 * fills it up to chargePercent, using either a scrolling wave or a flat level. It then copies the
 * bitmap to the screen, draws a ring and, optionally, a half-circle gradient arc. Every draw reads
 * rotateAngle and waveOffset, and the static updater methods write them. The wave animator can
 * only be built once waveLength is positive, which happens after layout, so start() retries after
 * a delay when called too early. onSizeChanged drops the cached bitmap, ring rectangle and
 * gradient so the next draw rebuilds them for the new size.
 */
package com.app.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.network.doctor.wifiinfo.R;

import net.norlara.DelayedStartRunnable;
import net.norlara.FeatureFlags;
import net.norlara.RotationUpdateListener;
import net.norlara.WaveUpdateListener;

public class CircleProgressView extends View {
    /**
     * Fraction of the disc to fill; 1.0 or more fills the whole inner disc.
     */
    private double chargePercent;
    private Paint backgroundPaint;
    private Paint ringPaint;
    /**
     * Taken from the view height only, so a view wider than it is tall still gets a circle as tall
     * as the view.
     */
    private float diameter;
    private Shader sweepGradient;
    private Bitmap bitmap;
    private int viewWidth;
    private Canvas bitmapCanvas;
    /**
     * Half the height minus strokeWidth; the wave animator runs from 0 to twice this value.
     */
    private float waveLength;
    private Paint arcPaint;
    private int centerY;
    private ValueAnimator waveAnimator;
    private ValueAnimator rotateAnimator;
    private int centerX;
    private boolean needOutCircle;
    private Path wavePath;
    private float waveOffset;
    private float rotateAngle;
    private Matrix gradientMatrix;
    private RectF ringRect;
    private int viewHeight;
    private Paint progressPaint;
    /**
     * Base pixel size for the ring inset, the disc radius and every paint's stroke width.
     */
    private int strokeWidth = 10;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private Handler delayHandler = new Handler();

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static float updateRotateAngle(CircleProgressView view, float value) {
        view.rotateAngle = value;
        return value;
    }

    public static float updateWaveOffset(CircleProgressView view, float value) {
        view.waveOffset = value;
        return value;
    }

    private void init() {
        chargePercent = 0.5;
        needOutCircle = false;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        // 只在已绘制的背景圆内填充进度
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        progressPaint.setColor(Color.parseColor("#258FDD"));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth * 2);
        arcPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth * 2);
        // This paint keeps the default FILL style, so the background is a solid disc that SRC_ATOP
        // fills can land on.
        backgroundPaint.setColor(getResources().getColor(R.color.circle_background));

        wavePath = new Path();
        gradientMatrix = new Matrix();
        // 圈
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth * 2);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(getResources().getColor(R.color.circle_background));

        // Goes from 0 to 360 over 2500 ms, linearly and forever, giving one full turn every 2.5 s
        // at constant speed; only start() starts it.
        rotateAnimator = ValueAnimator.ofFloat(0, 360);
        rotateAnimator.setDuration(2500);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(new RotationUpdateListener(this));
    }

    public void start() {
        // Before the first onSizeChanged, waveLength is 0, so no animator is built and
        // waveAnimator stays null.
        initWaveAnimator();
        if (waveAnimator == null) {
            // Tries again after 300 ms, by which time layout has usually set waveLength.
            delayHandler.postDelayed(new DelayedStartRunnable(this), 300);
        } else {
            if (waveAnimator != null && !waveAnimator.isRunning()) {
                waveAnimator.start();
            }
            // Rotation is only started together with the wave, so it also waits until the view has
            // a size.
            if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }
        }
    }

    private void initWaveAnimator() {
        if (waveAnimator == null && waveLength > 0) {
            // One wave period is two segments, each waveLength wide, so shifting by 2 * waveLength
            // returns the shape to where it started and the repeat has no visible jump.
            waveAnimator = ValueAnimator.ofFloat(0, waveLength * 2);
            waveAnimator.setDuration(2000);
            waveAnimator.setInterpolator(new LinearInterpolator());
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.addUpdateListener(new WaveUpdateListener(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        diameter = viewHeight;

        // Created at the first draw after each size change (onSizeChanged drops the old one).
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }

        if (ringRect == null) {
            // Inset by strokeWidth on each side; for height 200 this gives a box from 10 to 190
            // around the centre.
            ringRect = new RectF(
                    centerX - diameter / 2 + strokeWidth,
                    centerY - diameter / 2 + strokeWidth,
                    centerX + diameter / 2 - strokeWidth,
                    centerY + diameter / 2 - strokeWidth);
        }
        if (sweepGradient == null) {
            // Fades from transparent to the progress blue around the centre; each draw rotates it
            // with gradientMatrix.
            sweepGradient = new SweepGradient(centerX, centerY, new int[]{0, Color.parseColor("#258FDD")}, null);
        }

        // Radius is half the diameter minus twice the stroke, so 80 for height 200;
        // progressPaint's SRC_ATOP limits every later fill to this disc.
        bitmapCanvas.drawCircle(centerX, centerY, diameter / 2 - (strokeWidth * 2), backgroundPaint);

        if (chargePercent < 1.0) {
            wavePath.reset();

            if (FeatureFlags.waveEffect) {
                // 波浪液面
                this.waveLength = diameter / 2 - strokeWidth;
                // The level rises from the inner circle's bottom across its diameter. For example,
                // height 200, stroke 10 and 0.5 give 180 - 0.5 * 160 = 100. Starting one waveLength
                // left of the offset keeps the left edge covered while the wave shifts.
                wavePath.moveTo(-waveLength - waveOffset, (float) ((float) viewHeight - strokeWidth * 2 - chargePercent * (diameter - strokeWidth * 4)));
                // Runs for offset = waveLength, 2·waveLength and 3·waveLength, so three times,
                // giving six curve segments. For waveLength 90 and offset 0, the line covers x
                // from -90 to 450, with control points 15 px above and below.
                for (float offset = waveLength; offset < waveLength * 4; offset += waveLength) {
                    wavePath.rQuadTo(waveLength / 2, -15, waveLength, 0);
                    wavePath.rQuadTo(waveLength / 2, 15, waveLength, 0);
                }
                // Drops the path below the disc to close it; for height 200 it reaches 100 + 90 =
                // 190, below the inner disc's bottom edge at 180.
                wavePath.lineTo(centerX + waveLength, centerY + waveLength);
                wavePath.lineTo(centerX - waveLength, centerY + waveLength);
            } else {
                // 水平液面
                wavePath.moveTo(0, (float) (viewHeight * (1.0 - chargePercent)));
                wavePath.lineTo(viewWidth, (float) (viewHeight * (1.0 - chargePercent)));
                wavePath.lineTo(viewWidth, viewHeight);
                wavePath.lineTo(0, viewHeight);
            }

            wavePath.close();
            bitmapCanvas.drawPath(wavePath, progressPaint);
        } else {
            // At 1.0 or above, the whole inner disc is filled instead of drawing a level.
            bitmapCanvas.drawCircle(centerX, centerY, diameter / 2 - (strokeWidth * 2), progressPaint);
        }
        // Rotates the gradient about the centre by rotateAngle, so the bright end turns with the
        // animation.
        gradientMatrix.setRotate(rotateAngle, centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
        arcPaint.setShader(sweepGradient);
        // The bitmap holds the masked disc and fill; the ring and arc are drawn directly on the
        // screen canvas on top of it.
        canvas.drawBitmap(bitmap, 0, 0, null);
        // 圈
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        if (needOutCircle) {
            // A 180-degree arc starting 3 degrees past rotateAngle, drawn with the rotating
            // gradient.
            canvas.drawArc(ringRect, rotateAngle + 3, 180, false, arcPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses integer division, so h = 201 gives 100 − 10 = 90.
        this.waveLength = h / 2 - strokeWidth;
        // The next draw builds these again for the new size and centre.
        bitmap = null;
        ringRect = null;
        sweepGradient = null;
    }

    /**
     * A detached view stops its animators and a pending delayed start, so neither keeps it alive.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        delayHandler.removeCallbacksAndMessages(null);
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        // rotateAnimator is created in init, so it is never null here.
        rotateAnimator.cancel();
    }

    public void setChargePercent(double chargePercent) {
        this.chargePercent = chargePercent;
        initWaveAnimator();
        if (waveAnimator != null) {
            // Updates the animator's range in case waveLength has changed since the animator was
            // built.
            waveAnimator.setFloatValues(0, waveLength * 2);
        }
        // Makes sure both animations are running after the level changes.
        start();
    }

    /**
     * 是否绘制旋转的外圈
     *
     * @param isNeedOutCircle 为 true 时绘制外圈
     */
    public void setIsNeedOutCircle(boolean isNeedOutCircle) {
        // No redraw is requested here; the next onDraw uses the new value.
        this.needOutCircle = isNeedOutCircle;
    }

}
