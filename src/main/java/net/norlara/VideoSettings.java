/*
 * Lazily created singleton whose chained setters write ad ids and an option into VideoConfig's
 * static fields, after init has stored the context in AppContextHolder. loadAds then loads the
 * video page ad through the consent manager, then AdLoader, and the native loader only when a
 * native id is set.
 */
package net.norlara;

import android.content.Context;
import android.text.TextUtils;

/**
 * 广告配置初始化
 */
public class VideoSettings {
    private static VideoSettings instance = null;

    private VideoSettings() {

    }

    public static VideoSettings getInstance() {
        if (instance == null) {
            instance = new VideoSettings();
        }
        return instance;
    }

    public VideoSettings init(Context context) {
        AppContextHolder.init(context);
        // Returns the shared instance so calls chain; init must come before loadAds since each
        // loader reads the stored context.
        return instance;
    }

    public VideoSettings setPlacementId(String id) {
        VideoConfig.placementId = id;
        return instance;
    }

    public VideoSettings setOption(String name, int value) {
        VideoConfig.optionName = name;
        VideoConfig.optionValue = value;
        return instance;
    }

    public VideoSettings setInterstitialId(String id) {
        VideoConfig.interstitialId = id;
        return instance;
    }

    public VideoSettings setNativeId(String id) {
        VideoConfig.nativeId = id;
        return instance;
    }

    public void loadAds() {
        try {
            // The ad is screen width less 20 wide and 250 high; a failure here is printed and
            // skipped so the other loaders still run.
            ConsentManager.getInstance(AppContextHolder.getAppContext()).load(
                    new AdRequestBuilder(AppContextHolder.getAppContext(), "video_page")
                            .setSize(AppUtils.getScreenWidth() - 20, 250)
                            .setOptionEnabled(false).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdLoader.getInstance().load();
        // A null or empty native id skips native loading.
        if (!TextUtils.isEmpty(VideoConfig.nativeId)) {
            NativeAdLoader.getInstance().load();
        }
    }
}
