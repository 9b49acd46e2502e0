package net.norlara;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.network.doctor.wifiinfo.R;

/**
 * A small guide over a system settings screen that the app has sent the user to: it tells what to
 * turn on. A tap on it, or hide(), takes it away.
 */
public class FloatingWindow {
    private static final FloatingWindow INSTANCE = new FloatingWindow();
    View view;

    private FloatingWindow() {
    }

    public static FloatingWindow getInstance() {
        return INSTANCE;
    }

    public void show() {
        if (view != null) {
            return;
        }
        Context context = AppContextHolder.getAppContext();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        View guide = View.inflate(context, R.layout.layout_floating_window, null);
        guide.setOnClickListener(new HideWindowClickListener(this));
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(guide, params);
            view = guide;
        } catch (Exception e) {
            // no permission to draw over other apps: the settings screen opens without the guide
            e.printStackTrace();
        }
    }

    public void hide() {
        if (view == null) {
            return;
        }
        try {
            ((WindowManager) AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view = null;
    }
}
