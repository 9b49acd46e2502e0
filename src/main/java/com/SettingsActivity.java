/*
 * Binds the switch to PermissionToggleClickListener and the terms row to OpenWebClickListener,
 * both given this activity. refreshState recomputes the switch from the four settings on every
 * resume.
 */
package com;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.network.doctor.wifiinfo.R;

import net.norlara.BaseActivity;
import net.norlara.CallEndSettings;
import net.norlara.ChargeSettings;
import net.norlara.MemorySettings;
import net.norlara.OpenWebClickListener;
import net.norlara.PermissionToggleClickListener;
import net.norlara.WifiSettings;

/**
 * One switch that turns the memory, charging, Wi-Fi and call-end features on or off together, and
 * a row that opens the terms page.
 */
public class SettingsActivity extends BaseActivity {
    private CompoundButton toggle;

    /**
     * The switch is found in onCreate, so this returns null before that has run.
     */
    public CompoundButton getToggle() {
        return toggle;
    }

    /**
     * The switch shows on only while all four features are on.
     */
    public void refreshState() {
        // One feature off is enough to show the switch off, even while the other three are on.
        toggle.setChecked(MemorySettings.isMemoryEnabled() && ChargeSettings.isChargeEnabled()
                && WifiSettings.isWifiEnabled() && CallEndSettings.getInstance().isCallEndEnabled());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must be found here, before onResume, where refreshState uses it.
        toggle = findViewById(R.id.sw_features);
        toggle.setOnClickListener(new PermissionToggleClickListener(this));
        findViewById(R.id.rl_settings_terms).setOnClickListener(new OpenWebClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The settings tab may have changed a feature since.
        refreshState();
    }
}
