package com;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.widget.WaveView;

import net.norlara.AlphaTranslateEvaluator;
import net.norlara.AppContextHolder;
import net.norlara.AppUtils;
import net.norlara.BaseActivity;
import net.norlara.ConnectedCountListener;
import net.norlara.ConnectedDeviceMonitor;
import net.norlara.HotspotTitleClickListener;
import net.norlara.HotspotBackClickListener;
import net.norlara.HideAnimationListener;
import net.norlara.PrefsHelper;
import net.norlara.ScaleEvaluator;
import net.norlara.SetNumberRunnable;
import net.norlara.TelephonyUtils;
import net.norlara.WifiApManager;

/**
 * Screen for setting the hotspot name and password, turning the hotspot on or off, and showing the
 * number of connected devices.
 */
public class HotspotActivity extends BaseActivity implements View.OnClickListener, ConnectedCountListener {
    /**
     * These defaults apply when the system has no existing AP configuration. Otherwise onCreate
     * overwrites them.
     */
    private String ssid = "WiFiAp";
    private String password = "12345678";
    private EditText ssidInput;
    private EditText passwordInput;
    private TextView openButton;
    private TextView closeButton;
    private LinearLayout openStateLayout;
    private LinearLayout closeStateLayout;
    private LinearLayout circleLayout;
    private LinearLayout infoLayout;
    private TextView ssidText;
    private TextView apPasswordText;
    private WaveView waveView;
    private TextView errorInfoText;
    private boolean hotspotOn = false;
    Handler handler = new Handler();
    private WifiApManager hotspotManager;
    private WifiManager wifiManager;
    private TextView connectedCountText;
    private ImageView finishButton;
    private TextView titleText;
    private ImageView passSwitch;
    private TextView dataInfoText;
    private boolean passwordEnabled;

    public LinearLayout getCircleLayout() {
        return circleLayout;
    }

    public TextView getConnectedCountText() {
        return connectedCountText;
    }

    public LinearLayout getOpenStateLayout() {
        return openStateLayout;
    }

    @Override
    public void onConnectedCountChanged(int apCount) {
        // The handler was created on the thread that built the activity, so the view update is
        // posted there.
        handler.post(new SetNumberRunnable(this, apCount));
    }

    private boolean firstClick = true;
    @Override
    public void onClick(View view) {
        if (this.firstClick) {
            this.firstClick = false;
        }
        // Re-read from prefs on every click, defaulting to true.
        this.passwordEnabled = PrefsHelper.getBoolean("is_set_ap_pass", true);
        switch (view.getId()) {
            case R.id.iv_pass_switch:
                // Flips both the view and the stored flag. The field keeps the old value until the
                // next read.
                setPasswordVisible(!this.passwordEnabled);
                PrefsHelper.putBoolean("is_set_ap_pass", !this.passwordEnabled);
                return;
            case R.id.btn_open_protable:
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.ssid = this.ssidInput.getText().toString();
                // The SSID must be 4 to 30 characters. Invalid input returns with no message.
                if (this.ssid.length() < 4 || this.ssid.length() > 30 || TextUtils.isEmpty(this.ssid)) {
                    return;
                }
                if (this.passwordEnabled) {
                    this.password = this.passwordInput.getText().toString();
                    // The passphrase needs at least 8 characters. Shorter input returns with no
                    // message.
                    if (this.password.length() < 8) {
                        return;
                    }
                    if (TextUtils.isEmpty(this.password)) {
                        return;
                    }
                } else {
                    // Open network: an empty password is passed and shown.
                    this.password = "";
                }
                // The UI changes only if startAp reports success.
                this.hotspotOn = this.hotspotManager.startAp(this.ssid, this.password, this.passwordEnabled);
                if (this.hotspotOn) {
                    openStateLayout.setVisibility(View.INVISIBLE);
                    circleLayout.setVisibility(View.VISIBLE);
                    closeStateLayout.setVisibility(View.VISIBLE);
                    // Both measure specs are 0 (UNSPECIFIED), which gives a height before layout
                    // has run.
                    this.closeStateLayout.measure(0, 0);
                    // Example: at density 2 with a 300px layout, 400 + 300 = 700. A topMargin of
                    // -700 starts the layout above its place.
                    int distance = AppUtils.dpToPx(AppContextHolder.getAppContext(), 200) + this.closeStateLayout.getMeasuredHeight();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.closeStateLayout.getLayoutParams();
                    params.topMargin = -distance;
                    closeStateLayout.setLayoutParams(params);
                    closeStateLayout.setVisibility(View.VISIBLE);
                    ssidText.setText(this.ssid);
                    apPasswordText.setText(this.password);
                    closeButton.setEnabled(true);
                    ValueAnimator alphaTranslateAnimator = new ValueAnimator();
                    alphaTranslateAnimator.setDuration(1500);
                    alphaTranslateAnimator.setObjectValues(new Object());
                    // The single object value just gives the animator something to evaluate.
                    // AlphaTranslateEvaluator moves the layout back over 1500 ms using distance.
                    alphaTranslateAnimator.setEvaluator(new AlphaTranslateEvaluator(this, this.closeStateLayout, distance));
                    alphaTranslateAnimator.start();
                    return;
                }
                return;
            case R.id.btn_close_protable:
                if (this.hotspotOn) {
                    // hotspotOn is cleared only if stopAp succeeds. On failure the close-state UI
                    // stays as it is.
                    if (hotspotManager.stopAp()) {
                        this.hotspotOn = false;
                    }
                    if (!this.hotspotOn) {
                        closeStateLayout.setVisibility(View.GONE);
                        openStateLayout.setVisibility(View.VISIBLE);
                        // Without a SIM the open button is disabled again, as in onResume.
                        if (!TelephonyUtils.isSimAvailable(this)) {
                            showErrorState();
                        }
                        // Heights come from the laid-out views at click time. Example: info 800
                        // and circle 200 give topMargin 200 and bottomMargin -1600.
                        int totalHeight = this.infoLayout.getHeight() / 2 - this.circleLayout.getHeight();
                        LinearLayout.LayoutParams openParams = (LinearLayout.LayoutParams) openStateLayout.getLayoutParams();
                        openParams.bottomMargin = -2 * this.infoLayout.getHeight();
                        openParams.topMargin = totalHeight;
                        openStateLayout.setLayoutParams(openParams);
                        ValueAnimator scaleAnimator = new ValueAnimator();
                        scaleAnimator.setDuration(1500);
                        scaleAnimator.setObjectValues(new Object());
                        scaleAnimator.setEvaluator(new ScaleEvaluator(this, this.infoLayout.getHeight()));
                        scaleAnimator.addListener(new HideAnimationListener(this));
                        scaleAnimator.start();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void setPasswordVisible(boolean visible) {
        if (visible) {
            this.passSwitch.setBackgroundResource(R.drawable.switch_btn_set_selected);
            this.passwordInput.setVisibility(View.VISIBLE);
            return;
        }
        this.passSwitch.setBackgroundResource(R.drawable.switch_btn_set_default);
        this.passwordInput.setVisibility(View.GONE);
    }

    private void showErrorState() {
        this.errorInfoText.setVisibility(View.VISIBLE);
        this.openButton.setBackgroundResource(R.drawable.share_gray_button);
        this.openButton.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protable_hotspot);
        this.connectedCountText = findViewById(R.id.tv_wifi_ap_connected_count);
        this.ssidInput = findViewById(R.id.et_protable_ssid);
        this.passwordInput = findViewById(R.id.et_protable_pass);
        this.passSwitch = findViewById(R.id.iv_pass_switch);
        this.openButton = findViewById(R.id.btn_open_protable);
        this.closeButton = findViewById(R.id.btn_close_protable);
        this.openStateLayout = findViewById(R.id.wifi_ap_open_state);
        this.closeStateLayout = findViewById(R.id.wifi_ap_close_state);
        this.circleLayout = findViewById(R.id.wifi_ap_circle);
        this.infoLayout = findViewById(R.id.wif_ap_info);
        this.ssidText = findViewById(R.id.tv_ap_ssid);
        this.apPasswordText = findViewById(R.id.tv_ap_pass);
        this.waveView = findViewById(R.id.wifi_ap_wave);
        this.errorInfoText = findViewById(R.id.tv_hotspot_error_info);
        this.dataInfoText = findViewById(R.id.tv_hotspot_data_info);
        this.finishButton = findViewById(R.id.iv_finish);
        this.titleText = findViewById(R.id.tv_title_finish);
        this.waveView.setWaveColor(getResources().getColor(R.color.water_color));
        this.waveView.setFillWaveSourceShapeRadius(AppUtils.dpToPx(this, 25));
        this.wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        hotspotManager = new WifiApManager(this);
        // May be null, in which case the defaults remain in the inputs.
        WifiConfiguration config = hotspotManager.getApConfiguration();
        if (config != null) {
            this.ssid = config.SSID;
            this.password = config.preSharedKey;
        }
        this.ssidInput.setText(this.ssid);
        this.passwordInput.setText(this.password);
        // Restores the on-state layout for a hotspot already running, with no animation.
        this.hotspotOn = hotspotManager.isApEnabled();
        if (this.hotspotOn) {
            openStateLayout.setVisibility(View.INVISIBLE);
            circleLayout.setVisibility(View.VISIBLE);
            closeStateLayout.setVisibility(View.VISIBLE);
            ssidText.setText(this.ssid);
            apPasswordText.setText(this.password);
        }
        this.openButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.passSwitch.setOnClickListener(this);
        this.finishButton.setOnClickListener(new HotspotBackClickListener(this));
        this.titleText.setOnClickListener(new HotspotTitleClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with addListener in onResume, so count updates arrive only while the screen is in
        // the foreground.
        ConnectedDeviceMonitor.getInstance(AppContextHolder.getAppContext()).removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.passwordEnabled = PrefsHelper.getBoolean("is_set_ap_pass", true);
        setPasswordVisible(this.passwordEnabled);
        if (TelephonyUtils.isSimAvailable(this)) {
            this.openButton.setEnabled(true);
        } else {
            showErrorState();
        }
        ConnectedDeviceMonitor.getInstance(AppContextHolder.getAppContext()).addListener(this);
        // Asks for a fresh count right away rather than waiting for the next change.
        ConnectedDeviceMonitor.getInstance(AppContextHolder.getAppContext()).refresh();
    }
}
