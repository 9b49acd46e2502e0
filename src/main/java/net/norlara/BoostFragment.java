/*
 * Lists running apps and runs the quick boost through one handler. LoadAppsRunnable fills apps,
 * then ApplyAppsRunnable starts what=1 ticks that call advance until progress reaches the app
 * count. The boost button resets progress and starts what=2 ticks that call animateNext, which
 * slides each selected visible row. finishBoost then reports the count and the clean flag to
 * BoostActivity. The listeners, runnables and handler all read and write the package-private
 * fields directly.
 */
package net.norlara;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BoostActivity;
import com.network.doctor.wifiinfo.R;
import com.cyveto.network.speedtest.bean.AppEntity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoostFragment extends Fragment {

    RecyclerView list;//e. 用展示正在运行的app
    RelativeLayout speedHeader;
    TextView infoText;
    TextView countText;
    TextView boostButton;
    TextView deepBoostButton;

    LinearLayoutManager layoutManager;
    ArrayList<AppEntity> apps;//e. apps是加载到的app列表
    ArrayList<Boolean> selected;//e. selected是每个app项的状态
    BoostAdapter adapter;
    /**
     * Counter shared by both chains: it counts apps during the load ticks and child indexes during
     * the slide.
     */
    int progress;
    int visibleCount;
    /**
     * True from ApplyAppsRunnable until the advance ticks end; it blocks row taps and the boost
     * button.
     */
    boolean boosting;
    boolean started;//e. boost事件已经开始
    boolean pendingScroll;
    boolean animDone;
    com.SpeedBoostView boostView;

    /**
     * what=1 --> advance
     * what=2 --> animateNext
     */
    Handler handler = new BoostHandler(this);

    /**
     * Reads the first run of digits, so "12%" gives 12; the text must contain a digit or m.group()
     * throws.
     */
    int parseCount(String count) {
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(count);
            m.find();
            return Integer.valueOf(m.group());
    }

    private View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_boost, null);
        speedHeader = view.findViewById(R.id.ll_speed_header);
        boostView = view.findViewById(R.id.speed_boost);
        infoText = view.findViewById(R.id.ll_text_info);
        countText = view.findViewById(R.id.tv_network_promotion);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list = view.findViewById(R.id.power_consumption_list);
        list.setLayoutManager(layoutManager);
        adapter = new BoostAdapter(this);//e. 构建list需要的adapter对象
        list.setAdapter(adapter);//e. 设置adapter
        boostButton = view.findViewById(R.id.tv_boost);
        boostButton.setOnClickListener(new BoostClickListener(this));//e.设置点击事件
        deepBoostButton = view.findViewById(R.id.tv_deep_boost);
        deepBoostButton.setOnClickListener(new BoostConfirmListener(this));
        // The app scan starts as soon as the view is built, and its result comes back through the
        // handler.
        ThreadUtils.execute(new LoadAppsRunnable(this));
        return view;
    }

    private void slideRow(final AppViewHolder holder) {
        //e. 把条目向左滑出屏幕
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -AppUtils.getScreenWidth() - AppUtils.dpToPx(getActivity(), 16));
        valueAnimator.addUpdateListener(new RowAnimatorUpdateListener(this, holder));
        valueAnimator.addListener(new RowAnimatorEndListener(this));
        valueAnimator.setDuration(300);
        valueAnimator.start();

    }

    void finishBoost(boolean clean) {
        // Only a clean boost with every app still selected records the boost time and stops apps.
        // With 7 of 7 selected it does; with 6 of 7 it does not.
        if (clean && parseCount(countText.getText().toString()) == apps.size()) {
            PrefsHelper.putLong(AppConstants.LAST_BOOST_TIME, System.currentTimeMillis());
            ThreadUtils.executeSafely(new FinishBoostRunnable(this));
        }
        if (getActivity() != null) {//e. 两个参数分别是 选中的app数目/是否进行了清理
            // The cast fails outside BoostActivity, and any exception from the call is swallowed.
            try {
                ((BoostActivity)getActivity()).onBoostFinished(parseCount(countText.getText().toString()), clean);
            } catch (Exception e) {

            }
        }
    }

    final void advance() {
        // One tick per app, 100 ms apart: with 5 apps, progress goes from 0 to 5 over five ticks
        // and the sixth tick ends the chain.
        if (progress < apps.size()) {
            handler.removeMessages(1);
            progress++;
            handler.sendEmptyMessageDelayed(1, 100);

        } else {
            boosting = false;
            // Rebinding 300 ms later lets rows switch from the default tick to their selection
            // state, now that boosting is false.
            handler.postDelayed(new ShowListRunnable(this), 300);
        }
    }

    final void animateNext() {
        try {
            // Walks child indexes 0 to visibleCount; with visibleCount 6, the tick at progress 7
            // finishes the boost.
            if (progress > visibleCount) {
                finishBoost(true);
                return;
            } else {
                AppViewHolder holder = null;
                // getChildAt takes an index among the attached children, not an adapter position,
                // hence the lookup through holder.position.
                View view = list.getChildAt(progress);//e. 从int的progress开始
                if (view != null) {//e. 被视为holder
                    holder = (AppViewHolder) list.getChildViewHolder(view);
                }
                // Unselected rows are skipped but still use up one 100 ms tick.
                if (holder != null && selected.get(holder.position)) {
                    holder.selectIcon.setVisibility(View.INVISIBLE);//e. 选择图标不再展示
                    holder.progressBar.setVisibility(View.VISIBLE);//e. 处理中展示进度条
                    slideRow(holder);
                }
                progress++;
                handler.sendEmptyMessageDelayed(2, 100);//e. 100ms后处理下一条
            }
        } catch (Exception e) {

        }

        // Reached only on ticks that did not finish above; if no app is selected, the boost
        // finishes clean at once.
        boolean cleanAction = false;
        for (Boolean item : selected) {//e. 检查是否还有选中的app
            if (item) {
                cleanAction = true;
            }
        }
        if (!cleanAction) {
            finishBoost(true);
        }
    }

    private void initLists() {
        if (apps == null) {
            apps = new ArrayList<>();
        }
        if (selected == null) {
            selected = new ArrayList<>();
        }
        progress = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLists();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
