/*
 * Lists spy records for the connected access point. onCreate computes a cutoff of tomorrow and
 * loads page 1, and each tap on the load-more text raises the page and loads again. DeviceDatabase
 * is queried by that cutoff, the page number and the current BSSID, and the adapter's list is
 * replaced each time. The load-more text hides once a query brings back no more rows than are
 * already shown.
 */
package com.linked;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.SpyProtectBean;

import java.util.Calendar;
import java.util.List;

import net.norlara.AppContextHolder;
import net.norlara.BaseActivity;
import net.norlara.DeviceDatabase;
import net.norlara.LinkedTitleClickListener;
import net.norlara.LinkedBackClickListener;
import net.norlara.SpyRecordAdapter;
import net.norlara.WifiStateManager;

/**
 * The spy records of the current network, newest day first, one more day per "load more".
 */
public class LinkedActivity extends BaseActivity implements View.OnClickListener {
    private ListView recordListView;
    private TextView loadMoreView;
    private SpyRecordAdapter adapter;
    /**
     * Set once in onCreate, so later loads keep the same cutoff even if the date turns while the
     * screen is open.
     */
    private String dateBefore;
    /**
     * Starts at 1 and only grows, by one per click on load-more.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linked);
        findViewById(R.id.iv_finish).setOnClickListener(new LinkedBackClickListener(this));
        findViewById(R.id.tv_title_finish).setOnClickListener(new LinkedTitleClickListener(this));

        this.recordListView = findViewById(R.id.lv_records);
        this.recordListView.setEmptyView(findViewById(R.id.tv_records_none));
        this.adapter = new SpyRecordAdapter(this);
        this.recordListView.setAdapter(this.adapter);
        this.loadMoreView = findViewById(R.id.tv_load_more);
        this.loadMoreView.setOnClickListener(this);

        // Records are read before tomorrow, so today's are included.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        this.dateBefore = SpyProtectBean.DAY_FORMAT.format(tomorrow.getTime());
        loadRecords();
    }

    /**
     * Page N holds the N newest days; past the oldest day the same records come back, and then
     * there is nothing more to load.
     */
    private void loadRecords() {
        // Records belong to the access point the phone is connected to now, identified by its
        // BSSID.
        String bssid = WifiStateManager.getInstance(AppContextHolder.getAppContext()).getConnectAccessPoint().getBssid();
        List<SpyProtectBean> records = DeviceDatabase.getInstance().getSpyRecords(this.dateBefore, this.page, bssid);
        // The count is read before setRecords, so the new result is compared with what is shown.
        // On the first load an empty list (0 <= 0) hides load-more at once, and if page 3 returns
        // the same 8 records as page 2 it hides too. Nothing makes it visible again.
        if (records == null || records.size() <= this.adapter.getCount()) {
            this.loadMoreView.setVisibility(View.GONE);
        }
        this.adapter.setRecords(records);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        this.page++;
        loadRecords();
    }
}
