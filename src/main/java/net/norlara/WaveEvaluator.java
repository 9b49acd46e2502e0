/*
 * Evaluator used only for its side effects. It sets the target's paint colour, grows its radius
 * and requests a redraw, then returns null instead of an interpolated point.
 */
package net.norlara;

import android.animation.TypeEvaluator;
import android.graphics.Color;
import android.graphics.PointF;

import com.you.CircleProgressView;

//自定义估值器
public class WaveEvaluator implements TypeEvaluator {
    final CircleProgressView target;
    public WaveEvaluator(CircleProgressView view){
        target = view;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return drawWave(fraction,(PointF)startValue,(PointF)endValue
        );
    }

    public final PointF drawWave(float fraction,PointF startValue, PointF endValue){
        target.paint.setColor(Color.parseColor("#55FFFFFF"));
        float max = Math.min(target.width / 2f, target.height / 2f);
        // The radius grows linearly from innerRadius at fraction 0 to half the smaller side at
        // fraction 1. For width 200, height 300 and innerRadius 40, max is 100, so fraction 0.5
        // gives 100 × 0.5 × 0.6 + 40 = 70.
        target.radius = (int) (max * fraction * ((max - target.innerRadius) / max) + target.innerRadius);
        target.postInvalidate();
        return null;
    }
}
