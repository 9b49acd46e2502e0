/*
 * Shows details of the current Wi-Fi connection. Duration, traffic, IP, speed and BSSID come from
 * string extras on the starting intent, while the SSID and the network icon come from the access
 * point WifiStateManager reports as connected. The back icon and the title each get a click
 * listener that receives this activity.
 */
package com.talvovia;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

import net.norlara.AppUtils;
import net.norlara.BaseActivity;
import net.norlara.ConnectInfoBackClickListener;
import net.norlara.ConnectInfoTitleClickListener;
import net.norlara.WifiStateManager;

public class ConnectInfoActivity extends BaseActivity
{

    TextView   durationView;
    TextView   trafficView;
    TextView   ipView;
    TextView   macView;
    TextView   speedView;
    TextView   ssidView;
    ImageView  finishIconView;
    TextView   finishTitleView;
    ImageView  wifiIconView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conntect_info);

        durationView = findViewById(R.id.tv_duration);
        trafficView = findViewById(R.id.tv_traffic);
        ipView = findViewById(R.id.tv_ip);
        macView = findViewById(R.id.tv_mac);
        speedView = findViewById(R.id.tv_speed);
        ssidView = findViewById(R.id.tv_ssid);
        finishIconView = findViewById(R.id.iv_finish);
        finishTitleView = findViewById(R.id.tv_title_finish);
        wifiIconView = findViewById(R.id.iv_wifi_type);

        finishIconView.setOnClickListener(new ConnectInfoBackClickListener(this));
        finishTitleView.setOnClickListener(new ConnectInfoTitleClickListener(this));

        durationView.setText(getIntent().getStringExtra("duration"));
        trafficView.setText(getIntent().getStringExtra("traffic"));
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so either
        // falls back to AppUtils.getLocalIpAddress; speed falls back the same way to the na
        // string.
        ipView.setText(TextUtils.isEmpty(getIntent().getStringExtra("ip")) ? AppUtils
                .getLocalIpAddress() : getIntent().getStringExtra("ip"));
        speedView.setText(TextUtils.isEmpty(getIntent().getStringExtra("speed")) ? getResources()
                .getString(R.string.na) : getIntent().getStringExtra("speed"));
        // The bssid extra fills the view named for the MAC address.
        macView.setText(getIntent().getStringExtra("bssid"));
        ssidView.setText(WifiStateManager.getInstance(this).getConnectAccessPoint().getSsid());

        // Order decides the icon: an open network gets the open icon even if a password is saved;
        // only non-open networks are checked for a saved password, and the rest show as locked.
        if (WifiStateManager.getInstance(this).getConnectAccessPoint().isOpenWiFi())
        {
            wifiIconView.setImageResource(R.drawable.wifi_icon_open_default);
        }
        else if (WifiStateManager.getInstance(this).getConnectAccessPoint().isSavedPasswordWiFi())
        {
            wifiIconView.setImageResource(R.drawable.wifi_icon_unlocked_default);
        }
        else
        {
            wifiIconView.setImageResource(R.drawable.wifi_icon_locked_default);
        }
    }

    /**
     * These lifecycle overrides only call through to the superclass and add no behavior.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
