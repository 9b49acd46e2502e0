/*
 * Shows a settings screen with four on/off switches, rows for links and actions, a version label
 * and an update check. Each switch click flips a flag in its settings class and redraws the icon
 * from the stored value. onStart redraws every switch and the call-end row, so values changed
 * elsewhere appear when the screen returns. An update check does its network work off the main
 * thread through UpdateCheckRunnable and UpdateCallback, which report back only through handler
 * messages 0, 1 and 2 that SettingsHandler turns into a toast or a store launch.
 */
package net.norlara;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TermsActivity;
import com.calnolor.video.activity.VideoActivity;
import com.dramenia.FeedbackActivity;
import com.network.doctor.wifiinfo.R;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout consentLayout;
    private RelativeLayout starLayout;
    private ImageView memoryIcon;
    private ImageView chargeIcon;
    private ImageView wifiIcon;
    private ImageView quickIcon;
    private RelativeLayout newsLayout;
    private RelativeLayout giftLayout;
    /**
     * Package-private because SettingsHandler enables it again after an update check.
     */
    RelativeLayout updateLayout;
    private RelativeLayout termsLayout;
    private RelativeLayout feedbackLayout;
    private TextView versionText;
    private RelativeLayout memoryLayout;
    private RelativeLayout chargeLayout;
    private RelativeLayout wifiLayout;
    private ImageView callEndIcon;
    private RelativeLayout callEndLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_settings, null);
        consentLayout = view.findViewById(R.id.rl_consent);
        starLayout = view.findViewById(R.id.rl_star);
        memoryIcon = view.findViewById(R.id.iv_memory);
        chargeIcon = view.findViewById(R.id.iv_charge);
        wifiIcon = view.findViewById(R.id.iv_wifi);
        quickIcon = view.findViewById(R.id.iv_quick);
        newsLayout = view.findViewById(R.id.rl_news);
        giftLayout = view.findViewById(R.id.rl_gift);
        updateLayout = view.findViewById(R.id.rl_update);
        termsLayout = view.findViewById(R.id.rl_terms);
        feedbackLayout = view.findViewById(R.id.rl_feed);
        versionText = view.findViewById(R.id.tv_version);

        memoryLayout = view.findViewById(R.id.rl_memory);
        chargeLayout = view.findViewById(R.id.rl_charge);
        wifiLayout = view.findViewById(R.id.rl_wifi);
        callEndIcon = view.findViewById(R.id.iv_call_end);
        callEndLayout = view.findViewById(R.id.rl_call_end);

        bindClickListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on view creation, so the label, switches and call-end row
        // show the current stored state.
        showVersion();
    }


    /**
     * Visibility comes from CallEndSettings and is read apart from whether call-end is enabled,
     * which refreshCallEndIcon reads.
     */
    private void refreshCallEndItem() {
        boolean visible = CallEndSettings.getInstance().isCallEndLayoutVisible();
        // GONE rather than INVISIBLE, so a hidden call-end row leaves no gap in the list.
        if (visible) {
            callEndLayout.setVisibility(View.VISIBLE);
        } else {
            callEndLayout.setVisibility(View.GONE);
        }
    }


    private void refreshAllStates() {
        refreshMemoryIcon();
        refreshWifiIcon();
        refreshChargeIcon();
        refreshCallEndIcon();
    }

    /**
     * Besides setting the version label, this also redraws the call-end row and all four switches,
     * which is why onStart calls only this.
     */
    private void showVersion() {
        PackageInfo info = AppUtils.getPackageInfo(getContext());
        this.versionText.setText("Version " + info.versionName);

        refreshCallEndItem();
        refreshAllStates();
    }

    private void refreshCallEndIcon() {
        boolean enabled = CallEndSettings.getInstance().isCallEndEnabled();
        if (enabled) {
            callEndIcon.setImageResource(R.drawable.switch_btn_set_selected);
        } else {
            callEndIcon.setImageResource(R.drawable.switch_btn_set_default);
        }
    }

    private void refreshChargeIcon() {
        boolean enabled = ChargeSettings.isChargeEnabled();
        if (enabled) {
            chargeIcon.setImageResource(R.drawable.switch_btn_set_selected);
        } else {
            chargeIcon.setImageResource(R.drawable.switch_btn_set_default);
        }
    }

    private void refreshWifiIcon() {
        boolean enabled = WifiSettings.isWifiEnabled();
        if (enabled) {
            wifiIcon.setImageResource(R.drawable.switch_btn_set_selected);
        } else {
            wifiIcon.setImageResource(R.drawable.switch_btn_set_default);
        }
    }

    private void refreshMemoryIcon() {
        boolean enabled = MemorySettings.isMemoryEnabled();
        if (enabled) {
            memoryIcon.setImageResource(R.drawable.switch_btn_set_selected);
        } else {
            memoryIcon.setImageResource(R.drawable.switch_btn_set_default);
        }
    }

    /**
     * This fragment is the one listener for every clickable view; onClick tells them apart by view
     * id.
     */
    private void bindClickListeners() {
        memoryIcon.setOnClickListener(this);
        chargeIcon.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        quickIcon.setOnClickListener(this);
        consentLayout.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        callEndIcon.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_consent:
                ConsentManager.getInstance(getActivity()).showConsent(getActivity());
                break;
            case R.id.rl_terms:
                openTerms();
                break;
            case R.id.rl_feed:
                openFeedback();
                break;
            case R.id.rl_update:
                // The row is disabled before the check starts so repeated taps cannot run a second
                // check; every outcome the update path reports ends in a SettingsHandler message
                // that enables it again.
                updateLayout.setEnabled(false);
                checkForUpdate();
                break;
            case R.id.rl_news:
                startActivity(new Intent(getContext(), VideoActivity.class));
                break;
            case R.id.rl_star:
                AppUtils.openAppStore();
                break;
            case R.id.iv_charge:
                // Each switch case reads the stored flag, writes its opposite and then redraws
                // from the store, so the icon shows what was saved; for example, true becomes
                // false and the icon turns to switch_btn_set_default.
                boolean chargeEnabled = ChargeSettings.isChargeEnabled();
                ChargeSettings.setChargeEnabled(!chargeEnabled);
                refreshChargeIcon();
                break;
            case R.id.iv_memory:
                boolean memoryEnabled = MemorySettings.isMemoryEnabled();
                MemorySettings.setMemoryEnabled(!memoryEnabled);
                refreshMemoryIcon();
                break;
            case R.id.iv_wifi:
                boolean wifiEnabled = WifiSettings.isWifiEnabled();
                WifiSettings.setWifiEnabled(!wifiEnabled);
                refreshWifiIcon();
                break;
            case R.id.iv_call_end:
                boolean enableCallEnd = CallEndSettings.getInstance().isCallEndEnabled();
                CallEndSettings.getInstance().setCallEndEnabled(!enableCallEnd);
                refreshCallEndIcon();
                break;
        }
    }

    /**
     * Created during construction on Looper.myLooper(), so the fragment must be built on a thread
     * with a looper, normally the main thread, and its messages are handled there.
     */
    Handler handler = new SettingsHandler(this, Looper.myLooper());

    private void checkForUpdate() {
        // With no network the check stops at once, and message 0 enables the row again with an
        // error toast without starting a thread.
        boolean isNetworkConnected = AppUtils.isNetworkConnected(getContext());
        if (!isNetworkConnected) {
            handler.sendEmptyMessage(0);
            return;
        }
        // The request runs on a ThreadUtils worker; its result comes back through UpdateCallback,
        // either to checkAppVersion or straight to message 0.
        ThreadUtils.execute(new UpdateCheckRunnable(this));
    }

    /**
     * serverVersionCode is the version code the server reports. An installed version lower than
     * it sends 2 (open the store); equal or higher sends 1. E.g. installed 12 with server 13 gives
     * 2, and server 12 gives 1. Only messages are sent from here, so the view work runs on the
     * handler's looper.
     */
    final void checkAppVersion(int serverVersionCode) throws PackageManager.NameNotFoundException {
        // A NameNotFoundException from this lookup propagates to the caller; UpdateCallback
        // catches it and sends message 0.
        int currentAppVersion = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        if (currentAppVersion < serverVersionCode) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(1);
        }
    }


    private void openTerms() {
        Intent i = new Intent(getContext(), TermsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void openFeedback() {
        Intent i = new Intent(getContext(), FeedbackActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
