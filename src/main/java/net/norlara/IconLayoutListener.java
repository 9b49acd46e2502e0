/*
 * On each global layout pass it is registered for, stores the current y of the ivIcon view in the
 * container as the owner's iconStartY. This keeps the icon's starting coordinate up to date with
 * layout.
 */
package net.norlara;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.network.doctor.wifiinfo.R;

/**
 * 作用：图标布局监听器
 */
class IconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PowerCleaner owner;
    final ViewGroup container;

    IconLayoutListener(final PowerCleaner owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {

        //图标初始坐标
        owner.iconStartY = container.findViewById(R.id.ivIcon).getY();

    }
}
