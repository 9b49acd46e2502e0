/*
 * Base view that gives subclasses an anti-aliased white Paint, the display density and the
 * measured size. Every constructor runs initPaint, which reads the density from the default
 * display's metrics. onMeasure copies the measured width and height into fields, so they stay zero
 * until the first measure pass.
 */
package net.norlara;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class BaseCanvasView extends View {
	/**自定义画笔*/
	protected Paint paint;
	/**屏幕密度*/
	protected float density;
	/**视图宽度和高度*/
	protected float width;
	protected float height;

	public BaseCanvasView(Context context) {
		super(context);
		initPaint(context);
	}

	public BaseCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public BaseCanvasView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}
	
	private void initPaint(Context context){
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
	}
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read only after super.onMeasure, because the measured size is set there.
        this.width = this.getMeasuredWidth();
        this.height = this.getMeasuredHeight();
    }
}
