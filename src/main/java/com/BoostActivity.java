/*
 * Picks the boost screen's first page from the launch intent and swaps in the result page when a
 * boost reports back; showFragment is the one place pages are committed.
 */
package com;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.network.doctor.wifiinfo.R;

import net.norlara.BaseActivity;
import net.norlara.BoostFragment;
import net.norlara.CheckResultFragment;

/**
 * The boost screen: BoostFragment, then the boost result (CheckResultFragment, index 4). Started
 * by the deep clean with the extra "clean_number", it shows that result at once.
 */
public class BoostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        // After recreation the fragment manager restores the page that was showing, so that page
        // is kept rather than replaced by a fresh one.
        if (savedInstanceState != null) {
            return;
        }
        // A missing extra reads as 0, which opens the boost page.
        int cleanNumber = getIntent().getIntExtra("clean_number", 0);
        if (cleanNumber > 0) {
            showFragment(createResult(cleanNumber, true));
        } else {
            showFragment(new BoostFragment());
        }
    }

    /**
     * Called by BoostFragment when a boost ends, or when there was nothing to boost (needClean
     * false); that may be on a worker thread.
     */
    public void onBoostFinished(final int number, final boolean needClean) {
        // Posted to the main thread because a fragment transaction has to be made there.
        runOnUiThread(new ShowResultRunnable(this, number, needClean));
    }

    static Fragment createResult(int number, boolean needClean) {
        Bundle args = new Bundle();
        // CheckResultFragment reads these keys, and 4 selects the boost result.
        args.putInt("index", 4);
        args.putInt("number", number);
        args.putBoolean("need_clean", needClean);
        Fragment fragment = new CheckResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void showFragment(Fragment fragment) {
        // Skips the swap once the screen is closing; commitAllowingStateLoss lets a result that
        // arrives after the state was saved still be shown.
        if (isFinishing()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.boost_container, fragment).commitAllowingStateLoss();
    }
}
