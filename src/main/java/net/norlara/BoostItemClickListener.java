/*
 * On a tap outside the load ticks, toggles one row's selection. It updates the count text, tick,
 * progress bar and RAM text in place and flips the matching entry in selected.
 */
package net.norlara;

import android.view.View;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.AppEntity;

class BoostItemClickListener implements View.OnClickListener {
    final BoostAdapter adapter;
    /**
     * Adapter position captured at bind time; each rebind creates a fresh listener with the
     * current position.
     */
    final int position;
    final AppViewHolder holder;
    final AppEntity entity;



    BoostItemClickListener(BoostAdapter adapter, int position, AppViewHolder holder, AppEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.entity = entity;
    }

    public void onClick(View view) {
        // Only boosting is checked, so taps still toggle rows after the boost button has set
        // started.
        if (!adapter.fragment.boosting) {
            boolean wasSelected = adapter.fragment.selected.get(position);
            if (wasSelected) {//e. 则取消选中
                // Reads the shown count and writes it back with a percent sign: "5%" becomes "4%"
                // here and "6%" in the branch below.
                adapter.fragment.countText.setText(adapter.fragment.parseCount(adapter.fragment.countText.getText().toString()) - 1 + "%");
                holder.selectIcon.setImageResource(R.drawable.tick_icon_network_default);
                holder.progressBar.setProgress(0);
                holder.ramText.setText(adapter.fragment.getResources().getString(R.string.none));
            } else {//e. 否则选中
                adapter.fragment.countText.setText(adapter.fragment.parseCount(adapter.fragment.countText.getText().toString()) + 1 + "%");
                holder.selectIcon.setImageResource(R.drawable.tick_icon_network_selected);
                holder.progressBar.setProgress(100);
                holder.ramText.setText(entity.getRam() + "M");
            }
            adapter.fragment.selected.set(position, !wasSelected);//e.直接替换了 selected

        }
    }
}
