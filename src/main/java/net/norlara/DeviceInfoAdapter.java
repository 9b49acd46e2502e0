package net.norlara;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

/**
 * Reads the dialog's items list directly on every call, so it lists whatever that list holds at
 * the time.
 */
public class DeviceInfoAdapter extends BaseAdapter {
    final DeviceInfoDialog dialog;

    public DeviceInfoAdapter(final DeviceInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (this.dialog.items == null) ? 0 : this.dialog.items.size();
    }

    @Override
    public Object getItem(final int n) {
        return this.dialog.items.get(n);
    }

    @Override
    public long getItemId(final int n) {
        // The position is used as the id, so ids are not stable if items change.
        return n;
    }

    @Override
    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        View view2;
        DeviceInfoViewHolder tag;
        // The layout is inflated and the text views looked up only for a new row. A recycled row
        // reuses the holder stored in its tag.
        if (view == null) {
            view2 = LayoutInflater.from(this.dialog.getContext()).inflate(R.layout.layout_device_item, viewGroup, false);
            tag = new DeviceInfoViewHolder(this);
            tag.titleText = (TextView) view2.findViewById(R.id.tv_title);
            tag.valueText = (TextView) view2.findViewById(R.id.tv_value);
            view2.setTag(tag);
        } else {
            view2 = view;
            tag = (DeviceInfoViewHolder) view.getTag();
        }
        tag.titleText.setText(this.dialog.items.get(n).getTitle());
        tag.valueText.setText(this.dialog.items.get(n).getValue());
        return view2;
    }
}
