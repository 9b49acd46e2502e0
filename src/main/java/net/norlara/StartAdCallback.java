/*
 * Drives the splash screen from ad events: each untyped callback casts its ad to AdInstance and
 * hands it to a typed handler. A shown ad calls stopSkip, stamps the show time and starts the
 * countdown; a closed ad ends the splash at once; a failure only adds a log entry.
 */
package net.norlara;

import android.view.View;
import android.widget.Button;

import com.doctor.app.DoctorApplication;
import com.network.doctor.wifiinfo.R;
import com.daldavel.io.SplashActivity;

public class StartAdCallback extends AdCallback {
    /**
     * The splash activity whose views and countdown these handlers drive.
     */
    final SplashActivity owner;

    public StartAdCallback(SplashActivity ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onAdFailed(Object ad, int errorId, String log, Object extra) {
        // An ad that is not an AdInstance throws ClassCastException here; the same cast applies in
        // onAdClosed and onAdShown.
        handleAdFailed((AdInstance) ad, errorId, log, extra);
    }

    public void handleAdShown(AdInstance ad) {
        // Only native ads get the no_btn handler. A missing view or wrong view type is swallowed
        // by the catch.
        if (AdUtils.getSource(ad) instanceof NativeAdSource) {
            if (owner.getAdContainer() != null) {
                try {
                    // the native ad layout carries its own button for leaving the screen
                    //noinspection ConstantConditions
                    ((Button) owner.getAdContainer().findViewById(R.id.no_btn)).setOnClickListener(new NoButtonClickListener(this));
                } catch (Exception ignore) {
                }
            }
        }
        // Order: stop skipping, record the show time, then start and reveal the countdown, then
        // log status 1.
        SplashActivity.stopSkip(owner);
        // Wall-clock millis, so a changed device clock shifts the stored time.
        PrefsHelper.putLong(AppConstants.PREF_LAST_AD_TIME, System.currentTimeMillis());
        owner.getCountdownView().start();
        owner.getCountdownView().setVisibility(View.VISIBLE);
        // Status 1 marks a shown ad; handleAdFailed logs 0 under the same event.
        DoctorApplication.logEvent(AppConstants.EVENT_AD_STATUS, "status", 1L);
    }

    /**
     * This override only adds logging status 0. Nothing here advances the splash screen.
     */
    public void handleAdFailed(AdInstance ad, int errorId, String log, Object extra) {
        // AdCallback's own failure handling runs first, then the log entry.
        super.onAdFailed(ad, errorId, log, extra);
        DoctorApplication.logEvent(AppConstants.EVENT_AD_STATUS, "status", 0L);
    }

    @Override
    public void onAdClosed(Object ad) {
        handleAdClosed((AdInstance) ad);
    }

    @Override
    public void onAdShown(Object ad) {
        handleAdShown((AdInstance) ad);
    }

    /**
     * Closing the ad ends the splash the same way the countdown finishing does.
     */
    public void handleAdClosed(AdInstance ad) {
        owner.onCountdownFinished();
    }
}
