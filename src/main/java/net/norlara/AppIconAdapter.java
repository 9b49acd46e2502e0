/*
 * Fills a recycler list with app icons. setApps stores the list and getItemCount reports its size,
 * with no list counting as zero rows. Each row is inflated from power_clean_item and wrapped in an
 * AppIconViewHolder. Binding copies the entity's icon drawable into that holder's image view.
 */
package net.norlara;

import android.view.View;
import android.view.ViewGroup;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.AppEntity;

import java.util.ArrayList;

/**
 * 作用：应用图标适配器
 */
class AppIconAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    final PowerCleaner owner;
    /**
     * Replaced whole by setApps; while it is null the list shows no rows, so onBindViewHolder is
     * never asked for a position.
     */
    private ArrayList<AppEntity> apps;

    /**
     * 作用：应用图标适配器
     */
    AppIconAdapter(final PowerCleaner owner) {
        super();
        this.owner = owner;
    }

    /**
     * 作用：设置应用
     */
    public void setApps(ArrayList<AppEntity> apps) {
        // Only swaps the reference and does not notify observers, so the caller must refresh the
        // list after calling it.
        this.apps = apps;
    }

    /**
     * 作用：获取项目数量
     */
    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    /**
     * 作用：绑定视图支持器
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        //视图支持器
        AppIconViewHolder viewHolder = (AppIconViewHolder) holder;

        //应用实体
        AppEntity entity = apps.get(position);

        //设置应用图标
        viewHolder.icon.setImageDrawable(entity.getAppIcon());

    }

    /**
     * 作用：创建视图支持器
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //引入应用图标view
        View view = View.inflate(AppContextHolder.getAppContext(), R.layout.power_clean_item, null);

        //返回应用图标视图支持器
        return new AppIconViewHolder(owner, view);

    }
}
