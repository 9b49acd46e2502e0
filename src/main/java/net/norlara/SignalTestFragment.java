/*
 * Builds the signal scan screen: a spinning scanner image, an animated circle, and a spacer row
 * plus four check rows in checkContainer, with the four listed in checkItemViews. onStart starts
 * both animations and queues stepRunnable on the main-thread handler. SignalTestRunnable advances
 * currentStep one row per tick and calls onTestFinished after row 3. onStop and onDestroy cancel
 * the rotation and remove queued ticks while keeping currentStep, so a restart resumes where it
 * stopped.
 */
package net.norlara;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.network.doctor.wifiinfo.R;
import com.CheckPageActivity;
import com.you.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Same scripted sequence as SecurityTestFragment but with four rows and no SSL row. When done it
 * hands over to CheckPageActivity.showPage.
 */
public class SignalTestFragment extends Fragment {

    /**
     * Replaced by each startRotation and null until the first onStart, which stopRotation allows
     * for.
     */
    ObjectAnimator rotateAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, before any view exists, because createContentView clears and refills it.
        checkItemViews = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView();
    }

    private View createContentView() {
        View contentView = View.inflate(getActivity(), R.layout.fragment_signal, null);
        scannerView = contentView.findViewById(R.id.iv_scanner);
        circleView = contentView.findViewById(R.id.big_circle);
        checkContainer = contentView.findViewById(R.id.rl_security);
        scrollView = contentView.findViewById(R.id.scrollview);
        // A view made again, without onCreate, replaces the rows of the old one.
        checkItemViews.clear();
        addCheckItems();
        return contentView;
    }

    /**
     * Main-looper handler, so ticks run on the UI thread where views may be changed.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private Runnable stepRunnable = new SignalTestRunnable(this);
    ImageView scannerView;
    CircleProgressView circleView;
    LinearLayout checkContainer;
    ScrollView scrollView;

    /**
     * Next row to activate; steps 0 to 3 are row ticks, and 4 means the last row is active, so the
     * next tick finishes.
     */
    int currentStep;

    /**
     * The four check rows in display order, index i being check i; the spacer row is left out.
     */
    List<View> checkItemViews;

    private void addCheckItems() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());

        // Same layout as the check rows but with all widgets hidden, so it only adds space above
        // them.
        View spacerRow = mInflater.inflate(R.layout.layout_check_text_item, null);
        SignalCheckItemHolder spacerHolder = new SignalCheckItemHolder(this);

        spacerHolder.progressBar = spacerRow.findViewById(R.id.pr_loading);
        spacerHolder.titleText = spacerRow.findViewById(R.id.tv_loading);
        spacerHolder.statusIcon = spacerRow.findViewById(R.id.iv_loading);
        spacerHolder.statusIcon.setVisibility(View.INVISIBLE);
        spacerHolder.titleText.setVisibility(View.INVISIBLE);
        spacerHolder.progressBar.setVisibility(View.INVISIBLE);
        spacerRow.setTag(spacerHolder);
        checkContainer.addView(spacerRow);

        // Only row 0 starts with white text; rows 1 to 3 start dark, with bar and icon hidden
        // until their tick.
        for (int i = 0; i < 4; i++) {
            View layout = mInflater.inflate(R.layout.layout_check_text_item, null);
            SignalCheckItemHolder viewHolder = new SignalCheckItemHolder(this);
            viewHolder.progressBar = layout.findViewById(R.id.pr_loading);
            viewHolder.titleText = layout.findViewById(R.id.tv_loading);
            viewHolder.statusIcon = layout.findViewById(R.id.iv_loading);
            // Tag lookup is how SignalTestRunnable reaches these widgets later.
            layout.setTag(viewHolder);
            if (i == 0) {
                String titleStr = getResources().getString(R.string.obtain_information);
                viewHolder.titleText.setText(titleStr);
                viewHolder.titleText.setTextColor(getResources().getColor(R.color.white));
            } else if (i == 1) {
                String titleStr = getResources().getString(R.string.check_encryt);
                viewHolder.titleText.setText(titleStr);
                viewHolder.titleText.setTextColor(getResources().getColor(R.color.check_text_dark));
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            } else if (i == 2) {
                String titleStr = getResources().getString(R.string.check_dns);
                viewHolder.titleText.setText(titleStr);
                viewHolder.titleText.setTextColor(getResources().getColor(R.color.check_text_dark));
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            } else if (i == 3) {
                String titleStr = getResources().getString(R.string.check_arp);
                viewHolder.titleText.setText(titleStr);
                viewHolder.titleText.setTextColor(getResources().getColor(R.color.check_text_dark));
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
            checkItemViews.add(layout);
            checkContainer.addView(layout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRotation();
        stopStepping();
    }

    final void onTestFinished() {
        stopStepping();
        // Queued ticks are removed before handing over; page 1 is then shown only if the fragment
        // is still attached, and the host must be a CheckPageActivity.
        if (getActivity() != null) {
            ((CheckPageActivity) getActivity()).showPage(1, "");
        }
    }

    final void stopStepping() {
        try {
            // Drops every queued stepRunnable; the runnable calls this before reposting, so only
            // one tick waits at a time.
            handler.removeCallbacks(stepRunnable);
        } catch (Exception ignored) {

        }
    }

    private void startRotation() {
        // One full turn per second at constant speed, repeating until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(scannerView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); //-1
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    private void stopRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startRotation();
        circleView.startAnimation(1000, 100, ContextCompat.getColor(getActivity(), R.color.main_page_circle_white_color3), 1.0f);
        // The first tick runs from the queue after onStart returns and activates row currentStep.
        handler.post(stepRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Rotation, circle animation and ticks all stop while the fragment is not visible.
        stopRotation();
        circleView.stopAnimation();
        stopStepping();
    }
}
