/*
 * Builds a scan screen with a spinning scanner image, an animated circle and a column of check
 * rows, then advances those rows on a timer. onCreateView inflates the layout and adds one hidden
 * spacer row plus five check rows to checkContainer, keeping the five in checkItemViews. onStart
 * starts both animations and queues stepRunnable on the main-thread handler. SecurityTestRunnable
 * reads and advances currentStep and reposts itself until it calls onTestFinished. onStop and
 * onDestroy cancel the rotation and remove queued ticks, and currentStep is not reset, so a later
 * onStart resumes from the row reached.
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
 * Runs a scripted sequence of check rows. Each tick of stepRunnable marks the previous row done
 * and the next one active. After the fifth row it hands over to CheckPageActivity.showPage.
 */
public class SecurityTestFragment extends Fragment {

    /**
     * Bound to the main looper, so every tick of stepRunnable runs on the UI thread and may change
     * views directly.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private Runnable stepRunnable = new SecurityTestRunnable(this);
    ImageView scannerView;
    CircleProgressView circleView;
    LinearLayout checkContainer;
    ScrollView scrollView;

    /**
     * Index in checkItemViews of the row the next tick activates; it counts up from 0 and reaches
     * 5 once row 4 is active, so the tick after that finishes the test.
     */
    int currentStep;

    /**
     * Holds only the five check rows in display order, not the spacer row, so index i is check i;
     * it is created in onCreate before any view exists.
     */
    List<View> checkItemViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkItemViews = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView();
    }

    private View createContentView() {
        View view = View.inflate(getActivity(), R.layout.fragment_securitytest, null);
        scannerView = view.findViewById(R.id.iv_scanner);
        circleView = view.findViewById(R.id.big_circle);
        checkContainer = view.findViewById(R.id.rl_security);
        scrollView = view.findViewById(R.id.scrollview);
        addCheckItems();
        return view;
    }

    private void addCheckItems() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());

        // Inflated from the same layout as the checks but with all three widgets hidden, so it
        // only takes up space above them; it is not added to checkItemViews.
        View spacerRow = mInflater.inflate(R.layout.layout_check_text_item, null);
        CheckItemHolder spacerHolder = new CheckItemHolder(this);

        spacerHolder.progressBar = spacerRow.findViewById(R.id.pr_loading);
        spacerHolder.titleText = spacerRow.findViewById(R.id.tv_loading);
        spacerHolder.statusIcon = spacerRow.findViewById(R.id.iv_loading);
        spacerHolder.statusIcon.setVisibility(View.INVISIBLE);
        spacerHolder.titleText.setVisibility(View.INVISIBLE);
        spacerHolder.progressBar.setVisibility(View.INVISIBLE);
        spacerRow.setTag(spacerHolder);
        checkContainer.addView(spacerRow);

        // Row 0 starts with white text and its bar and icon as the layout inflates them; rows 1 to
        // 4 start with dark text and both hidden until their tick.
        for (int i = 0; i < 5; i++) {
            View layout = mInflater.inflate(R.layout.layout_check_text_item, null);
            CheckItemHolder viewHolder = new CheckItemHolder(this);
            viewHolder.progressBar = layout.findViewById(R.id.pr_loading);
            viewHolder.titleText = layout.findViewById(R.id.tv_loading);
            viewHolder.statusIcon = layout.findViewById(R.id.iv_loading);
            // The holder is set as the tag so SecurityTestRunnable can get back this row's widgets
            // with getTag and a cast.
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
            } else if (i == 4) {
                String titleStr = getResources().getString(R.string.check_ssl);
                viewHolder.titleText.setText(titleStr);
                viewHolder.titleText.setTextColor(getResources().getColor(R.color.check_text_dark));
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
            checkItemViews.add(layout);
            checkContainer.addView(layout);
        }
    }

    ObjectAnimator rotateAnimator;

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRotation();
        stopStepping();
    }

    private void stopRotation() {
        // The null check covers a stop before any start, since rotateAnimator is only created by
        // startRotation.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startRotation();
        circleView.startAnimation(1000, 100, ContextCompat.getColor(getActivity(), R.color.main_page_circle_white_color3), 1.0f);
        // Queues the first tick, which runs after onStart returns and activates row currentStep.
        handler.post(stepRunnable);
    }

    final void stopStepping() {
        try {
            // Drops every queued post of stepRunnable; it is called on stop, on destroy, on finish
            // and before each repost, so ticks do not pile up.
            handler.removeCallbacks(stepRunnable);
        } catch (Exception ignored) {

        }
    }

    final void onTestFinished() {
        stopStepping();
        // getActivity is null once the fragment is detached, and the host must be a
        // CheckPageActivity for the cast; page 0 is shown here, where SignalTestFragment shows
        // page 1.
        if (getActivity() != null) {
            ((CheckPageActivity) getActivity()).showPage(0, "");
        }
    }

    private void startRotation() {
        // Turns the scanner image one full turn per second at constant speed, restarting from 0
        // degrees each cycle with no end until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(scannerView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); //-1
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopRotation();
        circleView.stopAnimation();
        stopStepping();
    }
}
