/*
 * Hosts three tab fragments in a ViewPager and keeps the bottom bar in step through selectTab. Tab
 * clicks go through switchTab, which logs an event and moves the pager, and the pager's
 * onPageSelected then restyles the bar. A Wi-Fi switch image is drawn from WifiStateManager in
 * onStart and redrawn from WifiStateEvent posts, which arrive over EventBus only while the
 * activity is started. onCreate may show a usage-access dialog and start a monitor, whose
 * onUsageChanged callback brings this activity back to the front. onCreate also requests consent.
 * A native ad is loaded into adLayout after results with request code 1111 or 1112, and dispatchAd
 * lets another class finish binding its buttons.
 */
package com.uk.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.doctor.app.DoctorApplication;
import com.SettingsActivity;
import com.network.doctor.wifiinfo.R;

import java.util.ArrayList;
import java.util.List;

import net.norlara.NativeAd;
import net.norlara.ConsentManager;
import net.norlara.AdRequestBuilder;
import net.norlara.AdInstance;
import net.norlara.NativeAdLayout;
import net.norlara.MainAdCallback;
import net.norlara.AdCloseClickListener;
import net.norlara.AdCancelClickListener;
import net.norlara.PageChangeCallback;
import net.norlara.TabPagerAdapter;
import net.norlara.UsageAccessDialog;
import net.norlara.HomeFragment;
import net.norlara.SettingsFragment;
import net.norlara.WifiListFragment;
import net.norlara.AppConstants;
import net.norlara.UsageAccessMonitor;
import net.norlara.UsageListener;
import net.norlara.AppContextHolder;
import net.norlara.WifiStateManager;
import net.norlara.WifiStateEvent;
import net.norlara.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends BaseActivity implements View.OnClickListener
                                        , UsageListener, ViewPager.OnPageChangeListener {


    private GifImageView gifIcon;
    public ViewPager viewPager;
    private ImageView homeIcon, wifiIcon, settingsIcon, wifiSwitchView;
    private TextView homeText, wifiText, settingsText;
    private LinearLayout homeLayout, wifiLayout, settingsLayout, adLayout;

    private TabPagerAdapter pagerAdapter;
    private boolean isReady = false;
    private List<PageChangeCallback> pageListeners = new ArrayList<>();


    private void initViews() {
        viewPager = findViewById(R.id.main_viewpager);
        // With three pages, a limit of 2 keeps both other fragments alive from any page, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);

        homeIcon = findViewById(R.id.iv_home);
        wifiIcon = findViewById(R.id.iv_wifi);
        settingsIcon = findViewById(R.id.iv_settings);

        homeText = findViewById(R.id.tv_home);
        wifiText = findViewById(R.id.tv_wifi);
        settingsText = findViewById(R.id.tv_settings);

        homeLayout = findViewById(R.id.home_layout);
        wifiLayout = findViewById(R.id.wifi_layout);
        settingsLayout = findViewById(R.id.settings_layout);
        wifiSwitchView = findViewById(R.id.iv_wifi_switch);
        gifIcon = findViewById(R.id.gif_icon);
        adLayout = findViewById(R.id.ll_ad);


        homeLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        wifiSwitchView.setOnClickListener(this);
        gifIcon.setOnClickListener(this);


        String[] mTitles = {getString(R.string.main_home),
                getString(R.string.main_wifi),
                getString(R.string.main_settings)};
        Class[] mFragments = {HomeFragment.class,
                WifiListFragment.class,
                SettingsFragment.class};
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        pagerAdapter.setTitles(mTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // setAdapter fires no onPageSelected for the first page, so the bar is styled for tab 0
        // here.
        selectTab(0);
    }


    private void showNoticeDialog() {
        // The monitor starts only when the dialog will show. onUsageChanged and onDestroy stop it
        // again.
        if (UsageAccessDialog.shouldShow(this)){
            UsageAccessMonitor.getInstance(AppContextHolder.getAppContext()).setListener(this);
            UsageAccessMonitor.getInstance(AppContextHolder.getAppContext()).startMonitoring();
            new UsageAccessDialog(this).show();

        }
    }

    private void loadAd() {
        ConsentManager.getInstance(this).loadAd(this,
                new AdRequestBuilder(this, AppConstants.MAIN_AD_PLACEMENT)
                        .setContainer(adLayout)
                        .setPreload(false).setMuted(false).setShowCloseButton(false).setAutoRefresh(false)
                        .setNativeLayout(new NativeAdLayout(this)
                                .setLayout(R.layout.layout_interstitial_ad)
                                .setIconId(R.id.ad_icon_view)
                                .setTitleId(R.id.ad_title_text)
                                .setSubtitleId(R.id.ad_body_text)
                                .setCallToActionId(R.id.ad_call_to_action_text)
                                .setImageId(R.id.ad_big_img)
                                .setImageContainerId(R.id.rl_main_big)
                                .setChoicesId(R.id.ad_choices_panel)
                                .setPrivacyIconId(R.id.ad_privacy_view)
                                .setMoPubPrivacyId(R.id.ad_mopub_privacy_view))
                        .build(), new MainAdCallback(this));
    }

    public static LinearLayout getAdLayout(MainActivity mainActivity) {
        return mainActivity.adLayout;
    }
    /**
     * Lets another class, given this activity and a loaded ad, run the private bindAdButtons.
     */
    public static void dispatchAd(MainActivity mainActivity, AdInstance ad) {
       mainActivity.bindAdButtons(ad);
    }

    private void bindAdButtons(final AdInstance ad){
        // Acts only for a native ad with an existing layout. Any exception from a missing view or
        // failed cast is swallowed, and the ad stays as already bound.
        if (ad instanceof NativeAd && adLayout != null){
            try {
                ImageView ivClose = adLayout.findViewById(R.id.ivClose);
                TextView cancelText = adLayout.findViewById(R.id.ad_cancel_text);
                TextView yesText = adLayout.findViewById(R.id.ad_call_to_action_text);
                TextView titleText = adLayout.findViewById(R.id.tv_call_to_action);
                // A title of "Speed Test" shows as "Speed Test ?".
                titleText.setText(((NativeAd) ad).getTitle() + " ?");
                yesText.setText("YES");
                ivClose.setOnClickListener(new AdCloseClickListener(this));
                cancelText.setOnClickListener(new AdCancelClickListener(this));
            }catch (Exception e){
            }
        }
    }
    /**
     * Only flips the adapter state. The switch image is updated in onStart and by WifiStateEvent
     * events, not here.
     */
    private void toggleWifi() {
        boolean wifiOpened = WifiStateManager.getInstance(this).isWifiEnabled();
        if (wifiOpened) {
            WifiStateManager.getInstance(this).setWifiEnabled(false);
        } else {

            WifiStateManager.getInstance(this).setWifiEnabled(true);
        }
    }

    private void updateWifiSwitch(int securityType) {
        // Types 0 and 2 show the selected image and make the view unclickable. Type 1 shows the
        // default image and is clickable. Type 3 shows the selected image and stays clickable. Any
        // other value leaves the view as it is. Clicks reach toggleWifi only while the view is
        // clickable.
        switch (securityType) {
            case 0:
                wifiSwitchView.setImageResource(R.drawable.wifi_btn_home_selected);
                wifiSwitchView.setClickable(false);
                break;

            case 1:
                wifiSwitchView.setImageResource(R.drawable.wifi_btn_home_default);
                wifiSwitchView.setClickable(true);
                break;
            case 2:
                wifiSwitchView.setImageResource(R.drawable.wifi_btn_home_selected);
                wifiSwitchView.setClickable(false);
                break;
            case 3:
                wifiSwitchView.setImageResource(R.drawable.wifi_btn_home_selected);
                wifiSwitchView.setClickable(true);
                break;
            default:
                break;
        }



    }

    private void selectTab(int pos) {
        // Resetting every tab first leaves exactly one tab highlighted for positions 0 to 2, and
        // none for any other position.
        resetTabs();

        switch (pos) {
            case 0:
                homeIcon.setImageResource(R.drawable.home_icon_home_seleted);
                homeText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case 1:
                wifiIcon.setImageResource(R.drawable.wifi_icon_home_selected);
                wifiText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case 2:
                settingsIcon.setImageResource(R.drawable.set_icon_home_seleted);
                settingsText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            default:
                break;
        }
    }
    /**
     * Reached from the gif icon; it starts SettingsActivity.
     */
    private void openSettingsActivity() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void resetTabs() {
        homeIcon.setImageResource(R.drawable.home_icon_home_default);
        wifiIcon.setImageResource(R.drawable.wifi_icon_home_default);
        settingsIcon.setImageResource(R.drawable.set_icon_home_default);

        homeText.setTextColor(ContextCompat.getColor(this, R.color.colorMainDefualt));
        wifiText.setTextColor(ContextCompat.getColor(this, R.color.colorMainDefualt));
        settingsText.setTextColor(ContextCompat.getColor(this, R.color.colorMainDefualt));


    }

    @Override
    public void onUsageChanged(int type) {
        try {
            // The monitor is stopped and detached first, so it does not fire again. Exceptions
            // here are ignored, so the relaunch still happens.
            UsageAccessMonitor.getInstance(AppContextHolder.getAppContext()).stopMonitoring();
            UsageAccessMonitor.getInstance(AppContextHolder.getAppContext()).clearListener();
        }catch (Exception e){}

        Intent relaunchIntent = new Intent(AppContextHolder.getAppContext(), MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
        // That instance gets onNewIntent with no "index" extra, which selects tab 0.
        relaunchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(relaunchIntent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes reload the ad. Any other result goes to super and nothing
        // more.
        if (requestCode == 1111 || requestCode == 1112){
            loadAd();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.gif_icon:
                openSettingsActivity();
                break;
            case R.id.iv_wifi_switch:
                toggleWifi();
                break;
            case R.id.home_layout:
                switchTab(0);
                break;
            case R.id.wifi_layout:
                switchTab(1);
                break;
            case R.id.settings_layout:
                switchTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        showNoticeDialog();
        ConsentManager.getInstance(this).requestConsent(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The usage monitor that showNoticeDialog started must not keep this activity.
        UsageAccessMonitor.getInstance(AppContextHolder.getAppContext()).stopMonitoring();
        UsageAccessMonitor.getInstance(AppContextHolder.getAppContext()).clearListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiStateEvent typeEvent) {
        updateWifiSwitch(typeEvent.type);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra gives 0. selectTab is also called because setting the page already
            // shown fires no onPageSelected. An index outside 0 to 2 logs no event and leaves
            // every tab in its default style.
            int index = intent.getIntExtra("index", 0);
            switchTab(index);
            selectTab(index);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        selectTab(pos);
        for (PageChangeCallback listener : pageListeners) {
            listener.onPageSelected(pos);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when a subscriber that is already registered registers again, so the
        // check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Events posted while the activity was stopped are missed, so the image is redrawn from
        // the adapter on each start. Only the image changes here; clickability keeps whatever the
        // last event set.
        boolean wifiOpened = WifiStateManager.getInstance(this).isWifiEnabled();
        if (wifiOpened) {
            wifiSwitchView.setImageResource(R.drawable.wifi_btn_home_selected);
        } else {
            wifiSwitchView.setImageResource(R.drawable.wifi_btn_home_default);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so events stop reaching this activity once it is stopped.
        EventBus.getDefault().unregister(this);

    }
    public void switchTab(int pos) {
        // Positions 0 to 2 each log their own event with no parameters. Any other position logs
        // nothing but is still passed to setCurrentItem.
        if (pos == 0) {
            DoctorApplication.logEvent(AppConstants.EVENT_TAB_HOME,null, null);
        } else if (pos == 1) {
            DoctorApplication.logEvent(AppConstants.EVENT_TAB_WIFI,null, null);
        } else if (pos == 2) {
            DoctorApplication.logEvent(AppConstants.EVENT_TAB_SETTINGS,null, null);
        }
        // When the page actually changes, the pager calls onPageSelected, which restyles the bar.
        // Otherwise nothing is restyled here.
        viewPager.setCurrentItem(pos);
    }
}
