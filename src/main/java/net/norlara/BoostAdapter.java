/*
 * Binds the fragment's app list to rows. Each row shows its icon and name and gets a tap listener
 * that toggles its selection. Its tick, progress bar and RAM text follow the fragment's selected
 * list, except during the load ticks, when every tick stays at the default.
 */
package net.norlara;

import android.view.View;
import android.view.ViewGroup;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.AppEntity;

import java.util.ArrayList;

class BoostAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    final BoostFragment fragment;

    BoostAdapter(BoostFragment fragment) {
        this.fragment = fragment;
    }

    private ArrayList<AppEntity> apps;

    public void setApps(ArrayList<AppEntity> apps) {
        this.apps = apps;
    }

    public int getItemCount() {
        // Returns 0 until setApps supplies a list, so no row binds before the apps have loaded.
        return apps == null ? 0 : apps.size();
    }

    /**e. 绑定一个item的内容
     *
     * @param holder
     * @param position
     */
    public void onBindViewHolder(final BaseViewHolder holder, int position) {

        AppViewHolder appViewHolder = (AppViewHolder) holder;
        appViewHolder.position = position;
        final AppEntity appEntity = apps.get(position);
        appViewHolder.icon.setImageDrawable(appEntity.getAppIcon());
        appViewHolder.nameText.setText(appEntity.getAppName());
        final AppViewHolder finalAppViewHolder = appViewHolder;
        appViewHolder.root.setOnClickListener(new BoostItemClickListener(this, position, finalAppViewHolder, appEntity));
        // Resets the horizontal offset because slideRow moves the root off-screen, and a recycled
        // holder would otherwise reappear shifted.
        appViewHolder.root.setX(0);

        appViewHolder.selectIcon.setVisibility(View.VISIBLE);
        // While boosting only the tick is reset; the progress bar and RAM text keep whatever the
        // holder last showed.
        if (fragment.boosting) {
            appViewHolder.selectIcon.setImageResource(R.drawable.tick_icon_network_default);
        } else {
            // selected must hold an entry for every position; ApplyAppsRunnable adds one per app.
            if (fragment.selected.get(position)) {
                appViewHolder.selectIcon.setImageResource(R.drawable.tick_icon_network_selected);
                appViewHolder.progressBar.setProgress(100);
                appViewHolder.ramText.setText(appEntity.getRam() + "M");
            } else{
                appViewHolder.selectIcon.setImageResource(R.drawable.tick_icon_network_default);
                appViewHolder.progressBar.setProgress(0);
                appViewHolder.ramText.setText(fragment.getResources().getString(R.string.none));
            }
        }
    }

    /**e. 构建一个item
     * @param parent
     * @param viewType
     * @return
     */
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(fragment.getActivity(), R.layout.clean_item, null);
      return new AppViewHolder(fragment, view);
    }

}
