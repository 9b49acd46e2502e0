/*
 * Flips the clicked device's status between 1 and 0, updating the bean, the button's label and
 * background, and the stored "status" column; any other status value leaves everything unchanged.
 */
package net.norlara;

import android.view.View;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.DeviceBean;

class DeviceStatusClickListener implements View.OnClickListener{
    final DeviceListAdapter adapter;
    /**
     * Captured at bind time; the click reads adapter.devices at this index, so after a list change
     * it acts on whichever device now sits there.
     */
    final int position;
    final DeviceViewHolder holder;

    DeviceStatusClickListener(DeviceListAdapter adapter,int position, DeviceViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        if (adapter.devices.get(position).getStatus() == 1) {
            adapter.devices.get(position).setStatus(0);
            holder.statusText.setText(adapter.context.getResources().getString(R.string.deviceunkonwn));
            // The database row is looked up by the device's IP.
            DeviceDatabase.getInstance().updateColumn(adapter.devices.get(position).getIp(), "status", 0);
            holder.statusText.setBackgroundResource(R.drawable.device_tv_unknown);
        } else if (adapter.devices.get(position).getStatus() == 0) {
            adapter.devices.get(position).setStatus(1);
            holder.statusText.setText(adapter.context.getResources().getString(R.string.deviceknown));
            DeviceDatabase.getInstance().updateColumn(adapter.devices.get(position).getIp(), "status", 1);
            holder.statusText.setBackgroundResource(R.drawable.device_tv_known);
        }
    }
}
