package com;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.DeviceBean;

import java.util.ArrayList;

import net.norlara.BaseActivity;
import net.norlara.DeviceDatabase;
import net.norlara.DeviceInfoDialog;
import net.norlara.DeviceListAdapter;
import net.norlara.DeviceStatusChangedEvent;
import net.norlara.DismissListener;
import net.norlara.OfflineDevicesTitleClickListener;
import net.norlara.OfflineDevicesBackClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView deviceListView;
    private ArrayList<DeviceBean> devices = new ArrayList();
    private DeviceListAdapter adapter;
    private ImageView finishButton;
    private TextView titleView;

    /**
     * These static accessors expose the activity's private fields to code that holds an activity
     * instance.
     */
    public static ArrayList getDevices(OfflineDeviceActivity activity) {
        return activity.devices;
    }

    public static ArrayList setDevices(OfflineDeviceActivity activity, ArrayList devices) {
        activity.devices = devices;
        return devices;
    }

    public static DeviceListAdapter getAdapter(OfflineDeviceActivity activity) {
        return activity.adapter;
    }

    public void refreshDevices() {
        // This replaces the list reference rather than changing it, so the adapter must be given
        // the new list.
        this.devices = DeviceDatabase.getInstance().getUnsignedDevices();
        if (this.adapter != null) {
            this.adapter.setDevices(this.devices);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_device);

        this.deviceListView = findViewById(R.id.deviceListView);
        this.finishButton = findViewById(R.id.iv_finish);
        this.titleView = findViewById(R.id.tv_title_finish);
        this.finishButton.setOnClickListener(new OfflineDevicesBackClickListener(this));
        this.titleView.setOnClickListener(new OfflineDevicesTitleClickListener(this));

        this.adapter = new DeviceListAdapter(this);
        this.adapter.setShowSelfDevice(true);
        this.deviceListView.setAdapter(this.adapter);
        this.deviceListView.setOnItemClickListener(this);
        refreshDevices();
        // Checked first so the activity is registered at most once. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceStatusChangedEvent event) {
        try {
            this.devices = DeviceDatabase.getInstance().getUnsignedDevices();
            if (this.adapter != null) {
                this.adapter.setDevices(this.devices);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // position indexes this.devices, which matches the adapter only while both hold the
            // same list. A bad position is swallowed by the catch.
            if (this.devices.get(position) != null) {
                DeviceInfoDialog infoDialog = new DeviceInfoDialog(this, this.devices.get(position));
                infoDialog.show();
                infoDialog.setOnDismissListener(new DismissListener(this));
            }
        } catch (Exception e) {
        }
    }
}
