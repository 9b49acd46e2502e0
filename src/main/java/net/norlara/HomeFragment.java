/*
 * Drives the home screen. It inflates the layout, gives each panel a click listener, and redraws
 * the status area for one of three states: connected Wi-Fi, mobile data when a SIM is available,
 * or no network. onStart picks the first state and subscribes to Wi-Fi events, traffic text and
 * CPU percentages; onStop drops those subscriptions and stops the CPU monitor. Results per access
 * point (security state, signal boost, speed, device count) are read from PrefsHelper under the
 * BSSID followed by a key suffix. Device scans run on a worker thread and return through
 * DeviceListHandler. The public IP comes from HttpRequester via PublicIpCallback.
 */
package net.norlara;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.DeviceBean;
import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;
import com.you.CircleProgressView;
import com.uk.main.MainActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements TextUpdateListener, CpuUsageListener, ConnectStateListener {

	/**
	 * Starts as an empty list in onCreate. DeviceListHandler replaces it with each non-null scan
	 * result, and DeviceListClickListener forwards it only when it is non-empty.
	 */
	ArrayList<DeviceBean> connectedDevices;
	CircleProgressView bigCircle;
	/**
	 * These views are bound once in initViews. The three state methods restyle them and toggle
	 * whether each is clickable.
	 */
	TextView securityCheckText, signalBoostText, speedTestText, connectedCountText, wifiSafeText,
			optimizeText, connectedDeviceText, durationText, trafficText;
	RelativeLayout deviceLayout;
	WifiStateManager wifiManager;
	ImageView statusImage;
	/**
	 * These hold the last strings from onTextUpdate, kept so NetInfoClickListener can forward
	 * them. They are null until the first update.
	 */
	String durationValue, trafficValue;

	/**
	 * PublicIpCallback writes this field; it stays null until the first request answers.
	 */
	String publicIp;
	RelativeLayout netInfoLayout;

	RelativeLayout smallCircleLayout;

	RelativeLayout boostLayout, hotspotLayout, cpuLayout;

	/**
	 * Written only through CpuPercentRunnable posted to this view, so the text always changes on
	 * the UI thread.
	 */
	TextView cpuPercentText;

	/**
	 * Screen density from the display metrics in onCreateView, in pixels per dp; for example, 3.0
	 * means 1 dp is 3 px.
	 */
	float density;

	/**
	 * Built with Handler's no-argument constructor, so it is bound to the looper of the thread
	 * that creates the fragment. Scan results posted from the worker thread are therefore handled
	 * there, not on the scanning thread.
	 */
	private Handler handler = new DeviceListHandler(this);
	/**
	 * Created in onCreate. It gets this fragment as a listener in onStart, loses it in onStop, and
	 * is cancelled in onDestroy.
	 */
	private TrafficMonitor trafficMonitor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WifiStateManager is a shared singleton. Listener callbacks and the BSSID lookups in this
		// class and its listeners all read the same connected access point.
		wifiManager = WifiStateManager.getInstance(getActivity());
		trafficMonitor = new TrafficMonitor(getActivity());
		connectedDevices = new ArrayList<>();
		// The IP lookup can start before any view exists, because PublicIpCallback only writes
		// publicIp and touches no views.
		fetchPublicIp();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		density = displayMetrics.density;
		// initViews must finish before onStart and onResume, because both use the view fields it
		// assigns.
		return this.initViews();
	}

	/**
	 * Called from onCreate and again on every onConnected, so publicIp is refreshed after each
	 * reconnect.
	 */
	public void fetchPublicIp() {
		HttpRequester.getInstance().send(AppConstants.IP_QUERY_URL, new PublicIpCallback(this));
	}

	/**
	 * ThreadMode.MAIN has EventBus deliver this on the main thread, so handleStateEvent can change
	 * views directly. Events arrive only between onStart and onStop.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WifiStateEvent eventBean) {
		this.handleStateEvent(eventBean.type);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The circle animation runs only while the fragment is resumed; onResume starts it again.
		this.bigCircle.stopAnimation();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.bigCircle.startAnimation(1000, 5, ContextCompat.getColor(this.getActivity(), R.color.main_page_circle_white_color3), 1.0F);
	}

	@Override
	public void onStart() {
		super.onStart();
		// EventBus throws when the same subscriber registers twice, so registration is skipped if
		// it is already in place. onStop unregisters without the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		wifiManager.addWifiListener(this);

		// Wi-Fi takes precedence: mobile data is shown only when no access point is connected, and
		// the no-network state only when there is also no SIM.
		ConnectAccessPoint accessPoint = WifiStateManager.getInstance(HomeFragment.this.getActivity()).getConnectAccessPoint();
		if (accessPoint.isConnected()) {
			showConnectedState(accessPoint);
		} else if (TelephonyUtils.isSimAvailable(getActivity())) {
			showMobileNetworkState();
		} else {
			showNoNetworkState();
		}
		this.trafficMonitor.addListener(this);
		// The CPU monitor is a singleton. onStop stops it and clears every listener, not only this
		// fragment.
		CpuUsageMonitor.getInstance().addListener(this);
		CpuUsageMonitor.getInstance().start();
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
		wifiManager.removeWifiListener(this);
		this.trafficMonitor.removeListener(this);
		// Drops scan results that have not been delivered yet, so DeviceListHandler does not
		// update the views after the fragment stops.
		handler.removeCallbacksAndMessages(null);
		CpuUsageMonitor.getInstance().stop();
		CpuUsageMonitor.getInstance().clearListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The traffic timer made in onCreate ends with the fragment.
		this.trafficMonitor.cancel();
	}

	/**
	 * Redraws for a connected access point. It points the optimize button at
	 * ConnectedOptimizeClickListener for this point and makes all three panels clickable. Each
	 * panel then shows the result stored for this BSSID, or the na string when nothing is stored.
	 */
	private void showConnectedState(final ConnectAccessPoint accessPoint) {
		HomeFragment.this.statusImage.setImageResource(R.drawable.wifi_img_optimize_default);
		HomeFragment.this.connectedCountText.setVisibility(View.INVISIBLE);
		HomeFragment.this.optimizeText.setTextColor(Color.parseColor("#692844"));
		HomeFragment.this.optimizeText.setOnClickListener(new ConnectedOptimizeClickListener(this, accessPoint));
		HomeFragment.this.statusImage.setImageResource(R.drawable.wifi_img_optimize_default);
		HomeFragment.this.securityCheckText.setClickable(true);
		HomeFragment.this.signalBoostText.setClickable(true);
		HomeFragment.this.speedTestText.setClickable(true);
		// security state per BSSID: 1 = checked and safe, 0 = not checked, 2 = unsafe
		if (PrefsHelper.getInt(accessPoint.getBssid() + AppConstants.KEY_SECURITY_STATE, 0) == 1) {
			String wsafe = String.format(HomeFragment.this.getString(R.string.wifi_checked), accessPoint.getSsid());
			HomeFragment.this.wifiSafeText.setText(wsafe);
			HomeFragment.this.optimizeText.setBackgroundResource(R.drawable.bg_home_check_green_button);
			HomeFragment.this.optimizeText.setText(HomeFragment.this.getResources().getString(R.string.optimize));
			HomeFragment.this.securityCheckText.setText(HomeFragment.this.getResources().getString(R.string.wifi_safe));
			HomeFragment.this.securityCheckText.setTextColor(Color.WHITE);
			HomeFragment.this.securityCheckText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.security_icon_home_selected, 0, 0);
		} else if (PrefsHelper.getInt(accessPoint.getBssid() + AppConstants.KEY_SECURITY_STATE, 0) == 0) {
			String wsafe = String.format(HomeFragment.this.getString(R.string.wifi_not_checked), accessPoint.getSsid());
			HomeFragment.this.wifiSafeText.setText(wsafe);
			HomeFragment.this.optimizeText.setBackgroundResource(R.drawable.bg_home_check_button);
			HomeFragment.this.optimizeText.setText(HomeFragment.this.getResources().getString(R.string.check));
			HomeFragment.this.securityCheckText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.check_text_dark));
			HomeFragment.this.securityCheckText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.security_icon_home_default, 0, 0);
			HomeFragment.this.securityCheckText.setText(HomeFragment.this.getResources().getString(R.string.na));
		} else if (PrefsHelper.getInt(accessPoint.getBssid() + AppConstants.KEY_SECURITY_STATE, 0) == 2) {
			HomeFragment.this.securityCheckText.setText(HomeFragment.this.getResources().getString(R.string.wifi_unsafe));
			HomeFragment.this.securityCheckText.setTextColor(Color.WHITE);
			HomeFragment.this.securityCheckText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.security_icon_home_selected, 0, 0);
		}

		// Once the boost flag is stored for this BSSID, the panel shows a fixed "100%".
		if (PrefsHelper.getBoolean(accessPoint.getBssid() + AppConstants.KEY_SIGNAL_BOOSTED, false)) {
			HomeFragment.this.signalBoostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.signal_icon_home_selected, 0, 0);
			HomeFragment.this.signalBoostText.setTextColor(Color.WHITE);
			HomeFragment.this.signalBoostText.setText("100%");
		} else {
			HomeFragment.this.signalBoostText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.signal_icon_home_default, 0, 0);
			HomeFragment.this.signalBoostText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.check_text_dark));
			HomeFragment.this.signalBoostText.setText(HomeFragment.this.getResources().getString(R.string.na));
		}

		// A missing key reads as "", which is treated as no result. A stored result is shown as
		// saved, with no formatting.
		if (!PrefsHelper.getString(accessPoint.getBssid() + AppConstants.KEY_SPEED_RESULT, "").equals("")) {
			this.speedTestText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.speed_icon_home_selected, 0, 0);
			this.speedTestText.setText(PrefsHelper.getString(accessPoint.getBssid() + AppConstants.KEY_SPEED_RESULT, ""));
			this.speedTestText.setTextColor(Color.WHITE);
		} else {
			this.speedTestText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.speed_icon_home_default, 0, 0);
			this.speedTestText.setText(HomeFragment.this.getResources().getString(R.string.na));
			this.speedTestText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.check_text_dark));
		}

		// The device and net-info panels are shown only in this state. refreshDeviceCount then
		// shows the cached count and starts a fresh scan.
		HomeFragment.this.deviceLayout.setVisibility(View.VISIBLE);
		HomeFragment.this.netInfoLayout.setVisibility(View.VISIBLE);
		refreshDeviceCount();
	}

	/**
	 * Redraws for mobile data. The optimize button opens the mobile speed test, and security and
	 * boost are disabled. The speed panel stays clickable, so SpeedTestClickListener still runs
	 * from it.
	 */
	private void showMobileNetworkState() {
		HomeFragment.this.statusImage.setImageResource(R.drawable.signal_img__home_default);
		HomeFragment.this.connectedCountText.setVisibility(View.GONE);
		HomeFragment.this.optimizeText.setBackgroundResource(R.drawable.bg_home_check_no_network);
		HomeFragment.this.optimizeText.setText(HomeFragment.this.getResources().getString(R.string.mobile_speed_test));
		HomeFragment.this.optimizeText.setTextColor(Color.WHITE);
		HomeFragment.this.wifiSafeText.setText(TelephonyUtils.getOperatorLabel());
		HomeFragment.this.optimizeText.setOnClickListener(new MobileSpeedTestClickListener(HomeFragment.this));
		HomeFragment.this.signalBoostText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.check_text_dark));
		HomeFragment.this.signalBoostText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.signal_icon_home_default, 0, 0);
		HomeFragment.this.signalBoostText.setText(HomeFragment.this.getResources().getString(R.string.na));
		HomeFragment.this.signalBoostText.setClickable(false);
		HomeFragment.this.securityCheckText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.check_text_dark));
		HomeFragment.this.securityCheckText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.security_icon_home_default, 0, 0);
		HomeFragment.this.securityCheckText.setText(HomeFragment.this.getResources().getString(R.string.na));
		HomeFragment.this.securityCheckText.setClickable(false);
		// With no access point, the speed result comes from one shared key rather than a key per
		// BSSID.
		if (TextUtils.isEmpty(PrefsHelper.getString(AppConstants.KEY_SPEED_TEST_RESULT, ""))) {
			HomeFragment.this.speedTestText.setText(HomeFragment.this.getResources().getString(R.string.na));
		} else {
			HomeFragment.this.speedTestText.setText(PrefsHelper.getString(AppConstants.KEY_SPEED_TEST_RESULT, ""));
		}

		// The speed panel is drawn white and selected even when it shows the na string.
		HomeFragment.this.speedTestText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.white));
		HomeFragment.this.speedTestText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.speed_icon_home_selected, 0, 0);
		HomeFragment.this.speedTestText.setClickable(true);
		HomeFragment.this.deviceLayout.setVisibility(View.GONE);
		HomeFragment.this.netInfoLayout.setVisibility(View.GONE);
	}

	/**
	 * Redraws for no network. All three panels are disabled, and the optimize button switches
	 * MainActivity's tab through MainTabClickListener.
	 */
	private void showNoNetworkState() {
		HomeFragment.this.statusImage.setImageResource(R.drawable.flight_img__home_default);
		HomeFragment.this.connectedCountText.setVisibility(View.GONE);
		HomeFragment.this.optimizeText.setBackgroundResource(R.drawable.bg_home_check_no_network);
		HomeFragment.this.optimizeText.setText(HomeFragment.this.getResources().getString(R.string.open_network));
		HomeFragment.this.optimizeText.setTextColor(Color.WHITE);
		HomeFragment.this.wifiSafeText.setText(HomeFragment.this.getResources().getString(R.string.non_network_connect));
		HomeFragment.this.optimizeText.setOnClickListener(new MainTabClickListener(this));
		HomeFragment.this.signalBoostText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.check_text_dark));
		HomeFragment.this.signalBoostText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.signal_icon_home_default, 0, 0);
		HomeFragment.this.signalBoostText.setText(HomeFragment.this.getResources().getString(R.string.na));
		HomeFragment.this.signalBoostText.setClickable(false);
		HomeFragment.this.securityCheckText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.check_text_dark));
		HomeFragment.this.securityCheckText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.security_icon_home_default, 0, 0);
		HomeFragment.this.securityCheckText.setText(HomeFragment.this.getResources().getString(R.string.na));
		HomeFragment.this.securityCheckText.setClickable(false);
		HomeFragment.this.speedTestText.setText(HomeFragment.this.getResources().getString(R.string.na));
		HomeFragment.this.speedTestText.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.check_text_dark));
		HomeFragment.this.speedTestText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.speed_icon_home_default, 0, 0);
		HomeFragment.this.speedTestText.setClickable(false);
		HomeFragment.this.deviceLayout.setVisibility(View.GONE);
		HomeFragment.this.netInfoLayout.setVisibility(View.GONE);
	}

	/**
	 * Inflates the layout with no parent and binds every view field. Panel listeners are attached
	 * once here, while the optimize button's listener is attached by each state method.
	 * setOnClickListener marks a view clickable, so the clickable flags set later in onStart's
	 * state redraw are the ones that hold.
	 */
	private View initViews() {
		View view = View.inflate(HomeFragment.this.getActivity(), R.layout.fragment_home, null);
		HomeFragment.this.smallCircleLayout = view.findViewById(R.id.small_circle);
		HomeFragment.this.bigCircle = view.findViewById(R.id.big_circle);
		HomeFragment.this.securityCheckText = view.findViewById(R.id.tv_security_check);
		HomeFragment.this.signalBoostText = view.findViewById(R.id.tv_signal_boost);
		HomeFragment.this.speedTestText = view.findViewById(R.id.tv_speed_test);
		HomeFragment.this.statusImage = view.findViewById(R.id.iv_net_status);
		HomeFragment.this.connectedCountText = view.findViewById(R.id.tv_connected_device);
		HomeFragment.this.wifiSafeText = view.findViewById(R.id.tv_wifi_safe);
		HomeFragment.this.optimizeText = view.findViewById(R.id.optimize_text);
		HomeFragment.this.connectedDeviceText = view.findViewById(R.id.connected_device);
		HomeFragment.this.deviceLayout = view.findViewById(R.id.rl_device);
		HomeFragment.this.deviceLayout.setOnClickListener(new DeviceListClickListener(this));
		HomeFragment.this.netInfoLayout = view.findViewById(R.id.rl_netinfo);
		HomeFragment.this.netInfoLayout.setOnClickListener(new NetInfoClickListener(this));
		HomeFragment.this.durationText = view.findViewById(R.id.tv_duration);
		HomeFragment.this.trafficText = view.findViewById(R.id.tv_traffic);
		HomeFragment.this.boostLayout = view.findViewById(R.id.rl_boost);
		HomeFragment.this.boostLayout.setOnClickListener(new BoostPanelClickListener(this));
		HomeFragment.this.hotspotLayout = view.findViewById(R.id.rl_hotspot);
		HomeFragment.this.hotspotLayout.setOnClickListener(new HotspotClickListener(this));
		HomeFragment.this.securityCheckText.setOnClickListener(new SecurityCheckClickListener(this));
		HomeFragment.this.signalBoostText.setOnClickListener(new SignalBoostClickListener(this));
		HomeFragment.this.speedTestText.setOnClickListener(new SpeedTestClickListener(this));
		HomeFragment.this.cpuLayout = view.findViewById(R.id.rl_cpu);
		HomeFragment.this.cpuPercentText = view.findViewById(R.id.tv_cpu_percent);
		HomeFragment.this.cpuLayout.setOnClickListener(new CpuClickListener(this));
		return view;
	}

	/**
	 * Only WIFI_STATE_DISABLED is handled; it falls back to mobile or no-network. Every other
	 * value is ignored.
	 */
	private void handleStateEvent(int state) {
		switch (state) {
			case WifiManager.WIFI_STATE_DISABLED:
				if (TelephonyUtils.isSimAvailable(getActivity())) {
					showMobileNetworkState();
				} else {
					showNoNetworkState();
				}
				break;
		}
	}

	/**
	 * Returns the "query" field of the reply. An empty value, a missing key or text that is not
	 * JSON all fall back to the local address, since getString throws JSONException for a missing
	 * key. For example, {"query":""} and {} both return getLocalIpAddress().
	 */
	private String parseIpFromJson(String jsonString) {

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String ip = jsonObject.getString("query");
			return !TextUtils.isEmpty(ip) ? ip : AppUtils.getLocalIpAddress();
		} catch (JSONException e) {
		}

		return AppUtils.getLocalIpAddress();
	}

	// lets the IP callback reach the private parser
	static String parseIp(HomeFragment fragment, String jsonString) {
		return fragment.parseIpFromJson(jsonString);
	}

	@Override
	public void onCpuProgress(final int progress) {
		// post runs the runnable on the view's UI thread, so the CPU monitor can call this from
		// any thread.
		cpuPercentText.post(new CpuPercentRunnable(this, progress));
	}

	/**
	 * The redraw comes first; the IP lookup is asynchronous, and only publicIp changes when it
	 * answers.
	 */
	@Override
	public void onConnected(ConnectAccessPoint accessPoint) {
		showConnectedState(accessPoint);
		fetchPublicIp();
	}

	@Override
	public void onDisconnected(ConnectAccessPoint accessPoint) {
		// Same fallback order as onStart and handleStateEvent: mobile data if a SIM is available,
		// otherwise no network.
		if (TelephonyUtils.isSimAvailable(getActivity())) {
			showMobileNetworkState();
		} else {
			showNoNetworkState();
		}
	}

	/**
	 * Transitions leave the screen unchanged; only onConnected and onDisconnected redraw it.
	 */
	@Override
	public void onConnecting(ConnectAccessPoint accessPoint) {

	}

	@Override
	public void onDisconnecting(ConnectAccessPoint accessPoint) {

	}

	/**
	 * The parameters share the field names, so the views are reached through HomeFragment.this.
	 * Both strings are also kept for NetInfoClickListener.
	 */
	@Override
	public void onTextUpdate(String durationText, String trafficText) {
		HomeFragment.this.trafficText.setText(trafficText);
		HomeFragment.this.durationText.setText(durationText);
		durationValue = durationText;
		trafficValue = trafficText;
	}

	/**
	 * scanDevices runs on the caller's thread, which is a ThreadUtils worker through
	 * RefreshDevicesRunnable; only the finished list crosses to the handler. what -1 is the one
	 * code DeviceListHandler acts on.
	 */
	final void postDeviceList() {
		Message message = handler.obtainMessage();
		message.obj = DeviceScanner.scanDevices();
		message.what = -1;
		handler.sendMessage(message);
	}

	/**
	 * Shows the count cached for this BSSID at once if it is above 0. A count of 0, which is also
	 * what a never-scanned network reads, leaves the label invisible as showConnectedState set it.
	 * A fresh scan then runs in the background.
	 */
	private void refreshDeviceCount() {
		final int deviceCount =
				PrefsHelper.getInt(wifiManager.getConnectAccessPoint().getBssid() + AppConstants.KEY_DEVICE_COUNT, 0);
		if (deviceCount > 0) {
			connectedCountText.setVisibility(View.VISIBLE);
			connectedDeviceText.setText(String.format(getString(R.string.connection_devices_des), deviceCount));
			connectedCountText.setText(String.format(getString(R.string.sharing_bandwidth), deviceCount));
		}
		ThreadUtils.execute(new RefreshDevicesRunnable(this));
	}

	/**
	 * The host activity must be MainActivity, or the cast throws ClassCastException; switchTab(1)
	 * selects tab index 1.
	 */
	final void openMainTab() {
		((MainActivity)getActivity()).switchTab(1);
	}

}
