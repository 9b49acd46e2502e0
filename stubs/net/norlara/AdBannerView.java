/*
 * Stand-in for the ad SDK's banner view: no network. prepare() loads one plain ad for the
 * "banner" placement through ConsentManager and shows its placement name; release() closes it.
 */
package net.norlara;

import android.content.Context;
import android.widget.TextView;

public class AdBannerView extends TextView {
    private AdInstance ad;

    public AdBannerView(Context context) {
        super(context);
    }

    public AdData getAdData() {
        return ad;
    }

    public boolean prepare() {
        ad = ConsentManager.getInstance(getContext()).load(new AdRequestBuilder(getContext(), "banner").build());
        setText(ad.getPlacement());
        return true;
    }

    public boolean isActive() {
        return ad != null;
    }

    public void release() {
        if (ad != null) {
            ad.close();
            ad = null;
        }
        setText(null);
    }
}
