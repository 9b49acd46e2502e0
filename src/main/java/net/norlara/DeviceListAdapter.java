/*
 * Feeds a ListView of found devices, one row per DeviceBean. getView inflates a row once, keeps
 * its views in a DeviceViewHolder stored in the view's tag, then fills them. Row 0 is shown as
 * this device unless showSelfDevice is set. Every other row gets category text and icon, IP,
 * vendor and a known/unknown status button. The button's DeviceStatusClickListener reads the
 * package-private devices and context fields and writes the new status to DeviceDatabase.
 */
package net.norlara;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.DeviceBean;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {
    ArrayList<DeviceBean> devices;
    Context context;
    /**
     * When false, row 0 is drawn as this device and gets no status button.
     */
    private boolean showSelfDevice;

    public   DeviceListAdapter(Context context){
        this.context = context;
    }

    /**
     * Clears the previous list before replacing it, unless it is the list passed in.
     */
    public void setDevices(ArrayList<DeviceBean> list){
        // A different list empties the old one first, so any other holder of the old list sees it
        // cleared; passing the same list again keeps its items.
        if(devices != null && devices != list){
            devices.clear();
        }
        devices = list;
        notifyDataSetChanged();
    }
    public void setShowSelfDevice(boolean show){
        showSelfDevice = show;
    }
    @Override
    public int getCount() {
        // A null list shows no rows.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        DeviceViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_connect_device_item, viewGroup, false);
            holder = new DeviceViewHolder();
            holder.deviceIcon = view.findViewById(R.id.deviceimg);
            holder.ipText = view.findViewById(R.id.ip);
            holder.vendorText = view.findViewById(R.id.vendor);
            holder.categoryText = view.findViewById(R.id.deviceCategory);
            holder.nameText = view.findViewById(R.id.name);
            holder.statusText = view.findViewById(R.id.add);

            view.setTag(holder);
        } else {
            holder = (DeviceViewHolder) view.getTag();
        }
        // Category and name are blanked and the status hidden because a reused row may still show
        // another device's values.
        if (position == 0 && !showSelfDevice) {
            holder.categoryText.setText("");
            holder.ipText.setText(devices.get(position).getIp());
            holder.vendorText.setText(context.getResources().getString(R.string.selfDevice));
            holder.nameText.setText("");
            holder.deviceIcon.setImageResource(R.drawable.device_icon_devices_default);
            holder.statusText.setVisibility(View.GONE);
        }else{
            try {
                // Category 0 is unknown, 1 Android, 2 Apple and 3 Windows; any other value sets
                // neither text nor icon, so the row keeps what the reused view showed.
                switch (devices.get(position).getCategory()) {
                    case 0:
                        holder.categoryText.setText(context.getResources().getString(R.string.unknown));
                        holder.deviceIcon.setImageResource(R.drawable.unknown_ico_b_42);
                        break;
                    case 1:

                        holder.categoryText.setText(context.getResources().getString(R.string.androidDevice));
                        holder.deviceIcon.setImageResource(R.drawable.android_ico_g_42);
                        break;
                    case 2:
                        holder.categoryText.setText(context.getResources().getString(R.string.appleDevice));
                        holder.deviceIcon.setImageResource(R.drawable.apple_ico_b_42);
                        break;
                    case 3:
                        holder.categoryText.setText(context.getResources().getString(R.string.windowsDevice));
                        holder.deviceIcon.setImageResource(R.drawable.windows_ico_o_42);
                        break;
                    default:
                        break;
                }

                holder.ipText.setText(devices.get(position).getIp());
                if (TextUtils.isEmpty(devices.get(position).getVendor())) {
                    holder.vendorText.setText("");
                } else {
                    // A vendor of exactly two words shows only the first: "Acme Corp" gives "
                    // (Acme)", while "Acme Corp Ltd" is shown whole as " (Acme Corp Ltd)".
                    if (devices.get(position).getVendor().split(" ").length == 2) {
                        holder.vendorText.setText(" (" + devices.get(position).getVendor().split(" ")[0] + ")");
                    } else {
                        holder.vendorText.setText(" (" + devices.get(position).getVendor() + ")");
                    }

                }
                holder.nameText.setText("");

            } catch (Exception e) {
                // Any failure while filling the row blanks only the IP; fields set before the
                // failure keep their values.
                holder.ipText.setText("");
            }

        }

        try {
            // Skipped for the self row, whose button was hidden above; status 1 reads as known,
            // and every other value shows the unknown label and background.
            if (devices.get(position) != null && (position != 0 || showSelfDevice)) {
                int status = devices.get(position).getStatus();
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(status == 1 ? context.getResources().getString(R.string.deviceknown) : context.getResources().getString(R.string.deviceunkonwn));
                holder.statusText.setBackgroundResource(status == 1 ? R.drawable.device_tv_known : R.drawable.device_tv_unknown);
                // A fresh listener on each bind captures this row's current position and holder.
                holder.statusText.setOnClickListener(new DeviceStatusClickListener(this, position, holder));
            }
        } catch (Exception e) {

        }
        return view;
    }

}
