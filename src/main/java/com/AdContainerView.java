package com;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import net.norlara.AdBannerView;
import net.norlara.AdData;

/**
 * Holds one AdBannerView that is attached as its only child or detached on demand.
 */
public class AdContainerView extends RelativeLayout {
    AdBannerView adView;

    public AdContainerView(Context context) {
        super(context);
        initView(context);
    }

    public AdContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public AdContainerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    public AdContainerView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initView(context);
    }

    /**
     * Every constructor runs this, so adView is never null after construction.
     */
    private void initView(Context context) {
        this.adView = new AdBannerView(context);
    }

    public AdData getAdData() {
        return this.adView.getAdData();
    }

    public void removeAd() {
        // The banner counts as attached when it has a parent, and it is released only then.
        if (this.adView.getParent() != null) {
            this.adView.release();
            removeAllViews();
        }
    }

    public void addAd() {
        if (this.adView.getParent() == null) {
            removeAllViews();
            // Added only when prepare succeeds. Otherwise the container stays empty.
            if (this.adView.prepare()) {
                addView(this.adView);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the banner whenever the container leaves the window.
        removeAd();
    }

    public void refreshAd() {
        // Toggles the ad using isActive, not the parent check that addAd and removeAd use.
        if (!isLoaded()) {
            addAd();
        } else {
            removeAd();
        }
    }

    public boolean isLoaded() {
        return this.adView.isActive();
    }
}
