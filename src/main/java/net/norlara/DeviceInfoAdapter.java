/*
 * Feeds the rows of a DeviceInfoDialog's list by reading the dialog's own items list on every call
 * rather than a copy, so whatever the dialog added before setting the adapter is what the list
 * shows. Each row is a title and a value, with the row's views cached in a DeviceInfoViewHolder
 * stored as the view's tag.
 */
package net.norlara;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.network.doctor.wifiinfo.R;

public class DeviceInfoAdapter extends BaseAdapter {
    final DeviceInfoDialog dialog;

    public DeviceInfoAdapter(final DeviceInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView do not make this check.
        return (this.dialog.items == null) ? 0 : this.dialog.items.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.dialog.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {
        View row;
        DeviceInfoViewHolder holder;
        if (view == null) {
            row = LayoutInflater.from(this.dialog.getContext()).inflate(R.layout.layout_device_item, viewGroup, false);
            holder = new DeviceInfoViewHolder(this);
            holder.titleText = row.findViewById(R.id.tv_title);
            holder.valueText = row.findViewById(R.id.tv_value);
            // The tag lets a recycled row take the else branch below and skip the findViewById
            // lookups.
            row.setTag(holder);
        } else {
            row = view;
            holder = (DeviceInfoViewHolder) view.getTag();
        }
        holder.titleText.setText(this.dialog.items.get(position).getTitle());
        holder.valueText.setText(this.dialog.items.get(position).getValue());
        return row;
    }
}
