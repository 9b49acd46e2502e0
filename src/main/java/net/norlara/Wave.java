/*
 * Mutable state of one ring for a WaveView. On construction and on each reset, radius goes back to
 * zero and width and colour are copied from the source view's current settings.
 */
package net.norlara;

import com.widget.WaveView;

public class Wave {

    final WaveView outer;
    final WaveView source;

    //半径
    public float radius;
    //线宽
    public float width;
    //颜色
    public int color;

    public Wave(WaveView outer, WaveView source) {
        this.outer = outer;
        this.source = source;
        reset();
    }

    public final void reset(){
        radius = 0;
        width = WaveView.getWaveWidth(source);
        color = WaveView.getWaveColor(source);
    }

    @Override
    public final String toString() {
        return "Wave [radius=" + radius + ", width=" + width +
                ", color=" + color + "]";
    }
}
