/*
 * show sets up one run: it inflates the layout, builds the window parameters, wires the views and
 * loads the app list, and it adds the window only when apps are present. loadApps schedules
 * TickRunnable one second later. Each cleanNextApp call handles one app and animates the next icon
 * in, and startIconAnimation animates the icon out. An empty list ends the run: the finish time is
 * saved, BoostActivity opens, and CleanerResetTask removes the window half a second later.
 */
package net.norlara;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.BoostActivity;
import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.AppEntity;

import java.util.ArrayList;

/**
 * Full-screen overlay that steps through a list of apps, opening each app's settings page in turn
 * and animating its icon. getInstance gives a fresh instance every time, and AppListCache.overlayShown
 * keeps two runs from overlapping.
 */
public class PowerCleaner
{
    /**
     * Apps handled in this run. show resets it, and openResultPage passes it to the result screen.
     */
    private int cleanedCount;
    private TextView percentText;
    private AppIconAdapter adapter;
    private TextView appNameText;
    private ImageView rotationIcon;
    private TextView appNumText;
    private ImageView appIcon;
    private ArrayList<AppEntity> apps;
    private LinearLayoutManager layoutManager;
    /**
     * List size when loaded. It stays fixed while apps shrinks, so it serves as the denominator of
     * the percentage.
     */
    private int totalCount;
    private WindowManager.LayoutParams layoutParams;
    RecyclerView recyclerView;
    ViewGroup rootView;
    WindowManager windowManager;
    /**
     * cleanNextApp reads this to put the icon back at its starting height before each grow
     * animation.
     */
    float iconStartY;
    /**
     * Built on the thread that creates this object, which must have a Looper, normally the main
     * thread.
     */
    private Handler handler = new Handler();

    private PowerCleaner()
    {
    }

    /**
     * Greys the icon and halves its image alpha. It then shrinks the icon to half size over 500
     * ms, and next raises it 40 dp while fading it out over another 500 ms, about one second in
     * all. The rise target comes from the current Y, so the icon must already be laid out.
     */
    final void startIconAnimation()
    {
        ColorMatrix grayMatrix = new ColorMatrix();
        grayMatrix.setSaturation(0.0F);
        ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(grayMatrix);
        this.appIcon.setColorFilter(grayFilter);
        // setAlpha(int) sets the image alpha from 0 to 255, which is separate from the view alpha
        // that the fade animator drives from 1 to 0.
        this.appIcon.setAlpha(128);
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(this.appIcon, "scaleX", new float[] { 1.0F, 0.5F });
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(this.appIcon, "scaleY", new float[] { 1.0F, 0.5F });
        AnimatorSet shrink = new AnimatorSet();
        shrink.setDuration(500L).setInterpolator(new AccelerateInterpolator());
        shrink.playTogether(new Animator[] { shrinkX, shrinkY });
        float targetY = this.appIcon.getY() - AppUtils.dpToPx(40);
        ObjectAnimator rise = ObjectAnimator.ofFloat(this.appIcon, "Y", new float[] { this.appIcon.getY(), targetY });
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.appIcon, "alpha", new float[] { 1.0F, 0.0F });
        AnimatorSet riseAndFade = new AnimatorSet();
        riseAndFade.setDuration(500L).setInterpolator(new AccelerateInterpolator());
        riseAndFade.playTogether(new Animator[] { rise, fadeOut });
        shrink.addListener(new EmptyAnimatorListener(this));
        AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(new Animator[] { shrink, riseAndFade });
        sequence.start();
        sequence.addListener(new RefreshAnimatorListener(this));
    }

    public static PowerCleaner getInstance()
    {
        return new PowerCleaner();
    }

    /**
     * From API 19, applies flag set 5895 to the overlay root and attaches UiVisibilityListener to
     * keep it applied. On older versions, or with a null view, nothing changes.
     */
    private void hideSystemUi(View view)
    {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && (view != null))
        {
            view.setSystemUiVisibility(5895);
            view.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, view));
        }
    }

    /**
     * Must run before loadApps, which uses adapter and appNumText. The upcoming icons sit in a
     * horizontal strip. The rotation image spins once per second without end, and
     * IconLayoutListener is registered for the icon's layout.
     */
    private void initViews(ViewGroup viewGroup)
    {
        this.recyclerView = viewGroup.findViewById(R.id.recyclerView);
        this.layoutManager = new LinearLayoutManager(AppContextHolder.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new AppIconAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.appIcon = viewGroup.findViewById(R.id.ivIcon);
        this.percentText = viewGroup.findViewById(R.id.tvPercent);
        this.appNameText = viewGroup.findViewById(R.id.tvAppName);
        this.rotationIcon = viewGroup.findViewById(R.id.iv_rotation);
        this.appNumText = viewGroup.findViewById(R.id.tv_appnum);
        ObjectAnimator spin = ObjectAnimator.ofFloat(this.rotationIcon, "rotation", new float[] { 0.0F, 360.0F });
        spin.setDuration(1000L);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setRepeatMode(ValueAnimator.RESTART);
        spin.setInterpolator(new LinearInterpolator());
        spin.start();
        viewGroup.findViewById(R.id.ivIcon).getViewTreeObserver().addOnGlobalLayoutListener(new IconLayoutListener(this, viewGroup));
    }

    /**
     * Built only once per instance: a full-screen portrait window anchored bottom-left, with a
     * system window type so it can sit above other apps. Adding it needs the overlay permission.
     */
    private void initLayoutParams()
    {
        if (this.layoutParams == null)
        {
            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            this.layoutParams.format = PixelFormat.RGBA_8888;
            this.layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            this.layoutParams.flags = 6816009;
            this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Copies the cached list, so the removals in cleanNextApp leave AppListCache's list as it is.
     * A null or empty cache is replaced by the list from AppSampler for 10 apps. When apps are
     * present, it marks the run as started, fixes totalCount, fills the strip, and schedules
     * TickRunnable one second later. With no apps, the UI is left unchanged.
     */
    private void loadApps() {
        if (this.apps == null) {
            this.apps = new ArrayList<>();
        }
        else {
            this.apps.clear();
        }
        ArrayList<AppEntity> cachedApps = AppListCache.getInstance().getApps();
        if ((cachedApps == null) || (cachedApps.size() == 0)) {
            // Replaces the list instead of filling it, so the sampled list is the one that
            // cleanNextApp later shrinks; the null check below covers both sources.
            this.apps = AppSampler.sampleApps(10);
        } else {
            for (AppEntity app : cachedApps) {
                this.apps.add(app);
            }
        }
        if ((this.apps != null) && (this.apps.size() > 0)) {
            PrefsHelper.putBoolean(AppConstants.POWER_CLEAN_STARTED,true);
            this.totalCount = this.apps.size();
            this.adapter.setApps(this.apps);
            this.adapter.notifyDataSetChanged();
            this.appNumText.setText(String.valueOf(this.totalCount));
            // A new Handler on the current thread's Looper, separate from the handler field.
            new Handler().postDelayed(new TickRunnable(this), 1000L);
        }
    }


    /**
     * Sets the running flag first, even when a blank package name means no page opens. NEW_TASK is
     * required to start an activity from the application context. NO_HISTORY drops the settings
     * page from the back stack once it is left.
     */
    private void openAppSettings(String packageName) {
        PrefsHelper.putBoolean(AppConstants.POWER_CLEAN_RUNNING,true);
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = createAppDetailsIntent(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            AppContextHolder.getAppContext().startActivity(intent);
        }
    }

    /**
     * Opens the system details screen for the package; for com.example.app the data is
     * package:com.example.app.
     */
    public Intent createAppDetailsIntent(String packageName)
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + packageName));
        return intent;
    }

    /**
     * Returns false at once while a run is active. Otherwise it sets overlayShown before building
     * anything, and it returns true only when apps loaded and the window was added. initViews must
     * come before loadApps, because loadApps fills the adapter.
     */
    public boolean show(boolean paramBoolean)
    {
        boolean shown;
        if (AppListCache.overlayShown) {
            shown = false;
        } else {
            AppListCache.overlayShown = true;
            this.cleanedCount = 0;
            this.rootView = ((ViewGroup) View.inflate(AppContextHolder.getAppContext(), R.layout.layout_power_clean, null));
            this.windowManager = ((WindowManager)AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE));
            initLayoutParams();
            initViews(this.rootView);
            loadApps();
            if ((this.apps != null) && (this.apps.size() > 0)) {
                hideSystemUi(this.rootView);
                this.windowManager.addView(this.rootView, this.layoutParams);
                shown = true;
            } else {
                shown = false;
            }
        }
        return shown;
    }

    /**
     * Each call takes the first remaining app: it opens that app's settings, removes it from the
     * list, advances the count and percentage, and shows its name and icon with a grow animation.
     * When the list is empty, it clears the running flag, saves the finish time and opens the
     * result page. synchronized keeps overlapping calls from working on the list at the same time.
     */
    final synchronized void cleanNextApp() {
        if (this.apps.size() > 0) {
            AppEntity appEntity = (AppEntity)this.apps.get(0);
            openAppSettings(appEntity.getPackageName());
            this.apps.remove(0);
            this.cleanedCount = (1 + this.cleanedCount);
            // Integer math against the fixed total: with 3 of 8 done, 300 / 8 gives 37%.
            this.percentText.setText(this.cleanedCount * 100 / this.totalCount + "%");
            this.appNameText.setText(appEntity.getAppName());
            // Shifts the strip 50 dp right; slideIn below gives values from the same 50 dp back to
            // 0 for IconXUpdateListener.
            this.recyclerView.setX(AppUtils.dpToPx(AppContextHolder.getAppContext(), 50));
            this.adapter.setApps(this.apps);
            this.adapter.notifyDataSetChanged();
            // Undoes the grey filter, half image alpha and raised Y left by startIconAnimation, so
            // each icon starts from a clean state.
            this.appIcon.clearColorFilter();
            this.appIcon.setImageDrawable(appEntity.getAppIcon());
            this.appIcon.setAlpha(255);
            this.appIcon.setY(this.iconStartY);
            ObjectAnimator growX = ObjectAnimator.ofFloat(this.appIcon, "scaleX", new float[] { 0.0F, 1.0F });
            ObjectAnimator growY = ObjectAnimator.ofFloat(this.appIcon, "scaleY", new float[] { 0.0F, 1.0F });
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.appIcon, "alpha", new float[] { 0.0F, 1.0F });
            ValueAnimator slideIn = ValueAnimator.ofFloat(AppUtils.dpToPx(AppContextHolder.getAppContext(), 50), 0.0F);
            slideIn.addUpdateListener(new IconXUpdateListener(this));
            slideIn.setDuration(500L);
            AnimatorSet grow = new AnimatorSet();
            grow.setDuration(500L).setInterpolator(new AccelerateInterpolator());
            // All four parts run together for 500 ms with acceleration; slideIn's own 500 ms
            // matches the set.
            grow.playTogether(new Animator[] { growX, growY, fadeIn, slideIn });
            grow.start();
            grow.addListener(new EndAnimatorListener(this));
        }
        else {
            PrefsHelper.putBoolean(AppConstants.POWER_CLEAN_RUNNING,false);
            PrefsHelper.putLong(AppConstants.LAST_POWER_CLEAN_TIME,System.currentTimeMillis());
            openResultPage();
        }
    }

    /**
     * Does nothing once the root view is gone. It starts BoostActivity with the handled count in
     * clean_number, then removes the overlay 500 ms later through CleanerResetTask. An exception
     * skips both steps.
     */
    public void openResultPage() {
        if (this.rootView != null) {
            try {
                Intent intent = new Intent(AppContextHolder.getAppContext(), BoostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("clean_number", this.cleanedCount);
                AppContextHolder.getAppContext().startActivity(intent);
                handler.postDelayed(new CleanerResetTask(this), 500L);
            } catch (Exception e) {
            }
        }
    }
}
