/*
 * Shows the devices on the current network. A list passed in the intent extra fills the adapter at
 * once, and a worker scan then posts its own list through the handler. The spy-mode preference
 * decides which of two panels is visible, and four click listeners own the taps on the mode texts
 * and the links. The devices field backs both the row clicks and the refresh of marks, which
 * EventBus delivers on the main thread between onCreate's register and onDestroy's unregister.
 */
package com.devices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;

import net.norlara.AppConstants;
import net.norlara.BaseActivity;
import net.norlara.DeviceDatabase;
import net.norlara.DeviceInfoDialog;
import net.norlara.DeviceListAdapter;
import net.norlara.DeviceScanner;
import net.norlara.DeviceStatusChangedEvent;
import net.norlara.LoadDataRunnable;
import net.norlara.SpyOnClickListener;
import net.norlara.SpyOffClickListener;
import net.norlara.OpenLinkedActivityClickListener;
import net.norlara.OpenOfflineDeviceClickListener;
import net.norlara.PrefsHelper;
import net.norlara.ResultListHandler;
import net.norlara.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the devices of the current network: the home tab's last scan (extra "device") at once,
 * then this screen's own scan. Holds the spy-mode switch, the records and the offline devices.
 */
public class ConnectedDevicesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView deviceListView;
    /**
     * Starts empty, so the event handler and row clicks find a list before any data arrives;
     * setDevices replaces it rather than filling it.
     */
    private ArrayList<DeviceBean> devices = new ArrayList<>();
    private DeviceListAdapter adapter;
    private View commonLayout;
    private View spyOnLayout;
    private View spyOffLayout;
    private Handler handler;

    public View getCommonLayout() {
        return commonLayout;
    }

    public View getSpyOnLayout() {
        return spyOnLayout;
    }

    public View getSpyOffLayout() {
        return spyOffLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected_devices);

        this.commonLayout = findViewById(R.id.ll_spy_common);
        this.spyOnLayout = findViewById(R.id.ll_mode_one);
        this.spyOffLayout = findViewById(R.id.ll_mode_two);
        // The switch defaults to off, so without a stored value the spy-off panel shows; the two
        // assignments below always leave exactly one panel visible.
        boolean spyOn = PrefsHelper.getBoolean(AppConstants.SPY_PROTECT_SWITCH, false);
        this.spyOnLayout.setVisibility(spyOn ? View.VISIBLE : View.GONE);
        this.spyOffLayout.setVisibility(spyOn ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_mode_one).setOnClickListener(new SpyOnClickListener(this));
        findViewById(R.id.tv_mode_two).setOnClickListener(new SpyOffClickListener(this));
        findViewById(R.id.tv_spy_records).setOnClickListener(new OpenLinkedActivityClickListener(this));
        findViewById(R.id.tv_offline_devices).setOnClickListener(new OpenOfflineDeviceClickListener(this));

        this.deviceListView = findViewById(R.id.lv_devices);
        this.adapter = new DeviceListAdapter(this);
        this.deviceListView.setAdapter(this.adapter);
        this.deviceListView.setOnItemClickListener(this);
        // getSerializableExtra returns null when the extra is absent and any Serializable
        // otherwise, so only an ArrayList is taken, unchecked, as the device list.
        Serializable extra = getIntent().getSerializableExtra("device");
        if (extra instanceof ArrayList) {
            //noinspection unchecked
            setDevices((ArrayList<DeviceBean>) extra);
        }
        // handler is assigned before the worker starts, because loadDevices posts its result
        // through it.
        this.handler = new ResultListHandler(this);
        ThreadUtils.execute(new LoadDataRunnable(this));
        // EventBus throws when the same subscriber registers twice, so the check keeps
        // registration to one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans on the calling worker thread and hands the list to the handler.
     */
    public void loadDevices() {
        ArrayList<DeviceBean> list = DeviceScanner.scanDevices();
        // obtainMessage takes a pooled Message already targeted at handler, so only what and obj
        // need setting.
        Message message = handler.obtainMessage();
        message.what = -1;
        message.obj = list;
        handler.sendMessage(message);
    }

    public void setDevices(ArrayList<DeviceBean> list) {
        // The field and the adapter are given the same list, so the position clicked in
        // onItemClick indexes the entry the adapter shows at that row.
        this.devices = list;
        this.adapter.setDevices(list);
    }

    /**
     * The device dialog changed a known / unknown mark: the marks of the listed devices are read
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceStatusChangedEvent event) {
        for (DeviceBean device : this.devices) {
            // One database lookup by IP per listed device; notifyDataSetChanged below then redraws
            // the rows with the new marks.
            device.setStatus(DeviceDatabase.getInstance().getSignStatus(device.getIp()));
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is this phone, which has no row of its own in the device table.
        if (position > 0) {
            new DeviceInfoDialog(this, this.devices.get(position)).show();
        }
    }
}
