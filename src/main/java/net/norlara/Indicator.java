/*
 * Base class for drawn loading indicators. A subclass supplies its animators and its drawing, and
 * reads the host view's size through this class. setView must be called first, because
 * invalidateView and both size getters use the stored view.
 */
package net.norlara;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

public abstract class Indicator {
    private View view;

    public void setView(View view) {
        this.view = view;
    }

    public void invalidateView() {
        // postInvalidate may be called off the UI thread, which suits redraw requests made from
        // animator update listeners.
        view.postInvalidate();
    }

    /**
     * view 高度
     */
    public int getViewHeight() {
        return view.getHeight();
    }

    /**
     * view 宽度
     */
    public int getViewWidth() {
        return view.getWidth();
    }

    /**
     * 创建属性动画
     */
    public abstract List<Animator> createAnimators();

    /**
     * 绘制
     */
    public abstract void onDraw(Canvas canvas, Paint paint);
}
