/*
 * Drives the pages through showPage, which each test page calls when it is done, and
 * onResultShown, which the result page calls. Both share finishedTests and speed, so exactly the
 * tests of this run are stored.
 */
package com;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cyveto.network.speedtest.wifimanager.bean.ConnectAccessPoint;
import com.network.doctor.wifiinfo.R;

import net.norlara.AppConstants;
import net.norlara.BaseActivity;
import net.norlara.CheckResultFragment;
import net.norlara.PrefsHelper;
import net.norlara.SecurityTestFragment;
import net.norlara.SignalTestFragment;
import net.norlara.SpeedTestFragment;
import net.norlara.WifiStateManager;

/**
 * Hosts the check pages in one container. With "is_single" it runs the test at "index" (0
 * security, 1 signal, 2 speed) and then its result page; otherwise security, signal and speed
 * one after another and then the overall result (index 3). Each page replaces the one before, so
 * a finished test never runs again. When the result page shows, the results of this run are
 * stored once for the connected network (speed on mobile data under its own key).
 */
public class CheckPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * SECURITY, SIGNAL and SPEED also index finishedTests. ALL is the overall result's index and
     * the last title.
     */
    private static final int SECURITY = 0;
    private static final int SIGNAL = 1;
    private static final int SPEED = 2;
    private static final int ALL = 3;

    private boolean single;
    /**
     * Marks which tests finished in this run, and onResultShown stores a result only for those.
     */
    private final boolean[] finishedTests = new boolean[3];
    /**
     * Stays empty until the speed test finishes, so the result page gets "" after a security or
     * signal test alone.
     */
    private String speed = "";
    /**
     * Set on the first onResultShown and never cleared while this screen lives.
     */
    private boolean resultSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_page);
        single = getIntent().getBooleanExtra("is_single", false);
        // A full run always starts with security, and only a single run reads "index".
        int first = single ? getIntent().getIntExtra("index", SECURITY) : SECURITY;
        int[] titles = {R.string.check_title_security, R.string.check_title_signal, R.string.check_title_speed, R.string.check_title_all};
        TextView titleView = findViewById(R.id.tv_title_finish);
        // A single run is titled after its test, a full run with the overall title at ALL.
        titleView.setText(titles[single ? first : ALL]);
        titleView.setOnClickListener(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
        // On recreation the fragment manager restores the current page, so the first test is not
        // started again.
        if (savedInstanceState == null) {
            replacePage(createTestPage(first));
        }
    }

    @Override
    public void onClick(View view) {
        // Both the title text and the back icon close the screen.
        finish();
    }

    private Fragment createTestPage(int test) {
        if (test == SIGNAL) {
            return new SignalTestFragment();
        } else if (test == SPEED) {
            return new SpeedTestFragment();
        }
        // Any other value, SECURITY included, gives the security page.
        return new SecurityTestFragment();
    }

    /**
     * Called by a test page when it is done: the next test of a full run, else the result page.
     * speed is the speed page's text, empty from the other pages.
     */
    public void showPage(int finishedTest, String speed) {
        finishedTests[finishedTest] = true;
        if (finishedTest == SPEED) {
            this.speed = speed;
        }
        // Full run: finishing SECURITY (0) opens SIGNAL (1), finishing SIGNAL opens SPEED (2), and
        // finishing SPEED falls through to the result with index ALL.
        if (!single && finishedTest < SPEED) {
            replacePage(createTestPage(finishedTest + 1));
            return;
        }
        Bundle arguments = new Bundle();
        // A single run's result gets the test's own index, for example 2 after the speed test
        // alone.
        arguments.putInt("index", single ? finishedTest : ALL);
        arguments.putString("speed", this.speed);
        Fragment result = new CheckResultFragment();
        result.setArguments(arguments);
        replacePage(result);
    }

    /**
     * Called by the result page each time it starts; the results are stored on the first call.
     * On Wi-Fi they go under the network's BSSID, otherwise the speed goes under the mobile key.
     */
    public void onResultShown() {
        if (resultSaved) {
            return;
        }
        resultSaved = true;
        // The network is read when the result first shows, not when the tests ran.
        ConnectAccessPoint accessPoint = WifiStateManager.getInstance(this).getConnectAccessPoint();
        if (accessPoint.isConnected()) {
            String bssid = accessPoint.getBssid();
            if (finishedTests[SECURITY]) {
                PrefsHelper.putInt(bssid + AppConstants.KEY_SECURITY_STATE, 1);
            }
            if (finishedTests[SIGNAL]) {
                PrefsHelper.putBoolean(bssid + AppConstants.KEY_SIGNAL_BOOSTED, true);
            }
            if (finishedTests[SPEED]) {
                PrefsHelper.putString(bssid + AppConstants.KEY_SPEED_RESULT, speed);
            }
        } else if (finishedTests[SPEED]) {
            PrefsHelper.putString(AppConstants.KEY_SPEED_TEST_RESULT, speed);
        }
    }

    /**
     * The page may change while the screen is in the background (the speed result comes from a
     * worker), so the state loss of such a commit is allowed.
     */
    private void replacePage(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_check_page, page).commitAllowingStateLoss();
    }
}
