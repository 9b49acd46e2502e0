/*
 * Shows one network device's details in a titleless dialog: a category label and icon, a
 * known/unknown badge, and a list of labelled values. The constructor only prepares the window and
 * stores the device. Views are found and filled in onCreate, which builds the items list and only
 * then hands the dialog to a DeviceInfoAdapter that reads that list. The items, status, badge and
 * device fields are package-visible because the adapter and DeviceStatusToggleListener read and
 * write them directly.
 */
package net.norlara;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Rows in display order, read live by the adapter.
     */
    List<DeviceInfoItem> items;
    private ImageView closeButton;
    private ListView infoList;
    /**
     * Starts at 0 and is replaced by the device's status in onCreate; DeviceStatusToggleListener
     * then flips it between 0 and 1.
     */
    int status;
    TextView knownStatusText;
    private ImageView wifiIcon;
    DeviceBean device;

    public DeviceInfoDialog(final Context context, final DeviceBean device) {
        super(context);
        this.status = 0;
        this.items = new ArrayList<DeviceInfoItem>();
        // Must be requested before the content view is set, which happens in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.device = device;
    }

    @Override
    public void onClick(final View view) {
        // Only the close button is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.closeBtn:
                dismiss();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_info);
        this.infoList = findViewById(R.id.lv_infos);
        this.wifiIcon = this.findViewById(R.id.wifi_icon_view);
        this.closeButton = this.findViewById(R.id.closeBtn);
        this.knownStatusText = this.findViewById(R.id.tv_known);
        this.closeButton.setOnClickListener(this);
        String deviceTitle = "";
        // A category outside 0 to 3 leaves the title empty and the icon as the layout sets it.
        switch (this.device.getCategory()) {
            case 0:
                deviceTitle = this.getContext().getResources().getString(R.string.unknown);
                this.wifiIcon.setImageResource(R.drawable.unknown_ico_b_42);
                break;
            case 1:
                deviceTitle = this.getContext().getResources().getString(R.string.androidDevice);
                this.wifiIcon.setImageResource(R.drawable.android_ico_g_42);
                break;
            case 2:
                deviceTitle = this.getContext().getResources().getString(R.string.appleDevice);
                this.wifiIcon.setImageResource(R.drawable.apple_ico_b_42);
                break;
            case 3:
                deviceTitle = this.getContext().getResources().getString(R.string.windowsDevice);
                this.wifiIcon.setImageResource(R.drawable.windows_ico_o_42);
                break;
        }
        this.status = this.device.getStatus();
        // Any status other than 1, not just 0, is shown as unknown.
        this.knownStatusText.setText(this.status == 1 ? this.getContext().getResources().getString(R.string.deviceknown) : this.getContext().getResources().getString(R.string.deviceunkonwn));
        this.knownStatusText.setBackgroundResource((this.status == 1) ? R.drawable.device_tv_known : R.drawable.device_tv_unknown);
        // Rows come out as device type, brand only when the vendor is non-empty, then IP, then
        // MAC.
        items.add(new DeviceInfoItem(this.getContext().getResources().getString(R.string.dialogdevice), deviceTitle));
        final String vendor = this.device.getVendor();
        if (!TextUtils.isEmpty(vendor)) {
            items.add(new DeviceInfoItem(this.getContext().getResources().getString(R.string.dialogbrand), vendor));
        }
        items.add(new DeviceInfoItem(this.getContext().getResources().getString(R.string.dialogip), this.device.getIp()));
        items.add(new DeviceInfoItem(this.getContext().getResources().getString(R.string.dialogmac), this.device.getMac()));
        // Set only after the list is filled, so the first layout pass sees every row.
        this.infoList.setAdapter(new DeviceInfoAdapter(this));
        this.knownStatusText.setOnClickListener(new DeviceStatusToggleListener(this));
    }
}
