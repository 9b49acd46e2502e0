/*
 * Finds the ivAppIcon image view once when a row is created, so the adapter can set each row's
 * icon without looking it up again.
 */
package net.norlara;

import android.view.View;
import android.widget.ImageView;

import com.network.doctor.wifiinfo.R;

/**
 * 作用：应用图标视图支持器
 */
class AppIconViewHolder extends BaseViewHolder {

    final PowerCleaner owner;
    ImageView icon;

    /**
     * 作用：应用支持器
     */
    public AppIconViewHolder(PowerCleaner owner, View view) {
        super(view);
        this.owner = owner;

        //获取图标
        icon = view.findViewById(R.id.ivAppIcon);
    }
}
