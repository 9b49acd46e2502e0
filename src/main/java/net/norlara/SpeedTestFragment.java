/*
 * Runs the speed test page. onStart starts the scanner spin and the circle animation and launches
 * SpeedTestRunnable once; onStop stops both animations. The worker posts its result back through
 * handler, so onTestFinished runs on the main thread and switches CheckPageActivity to another
 * page.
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

import com.network.doctor.wifiinfo.R;
import com.CheckPageActivity;
import com.you.CircleProgressView;

/**
 * Measures the download speed: SpeedTestRunnable downloads AppConstants.SPEED_TEST_URL on a
 * worker for a few seconds, then this page hands the speed to CheckPageActivity.showPage
 * as text, such as "320 KB/s" or "1.5 MB/s".
 */
public class SpeedTestFragment extends Fragment {

    /**
     * Uses the main looper, so the result posted from the worker can touch views directly.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    ImageView scannerView;
    CircleProgressView circleView;
    ObjectAnimator rotateAnimator;

    /**
     * The download runs once per page, even if the page stops and starts again meanwhile.
     */
    boolean testStarted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_speed_test, null);
        scannerView = view.findViewById(R.id.iv_scanner);
        circleView = view.findViewById(R.id.big_circle);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and creates a new animator each time; onStop cancels the animator
        // from the latest start.
        startRotation();
        circleView.startAnimation(1000, 100, ContextCompat.getColor(getActivity(), R.color.main_page_circle_white_color3), 1.0f);
        // The flag is set before the worker starts, so a quick stop and restart cannot launch a
        // second download.
        if (!testStarted) {
            testStarted = true;
            ThreadUtils.execute(new SpeedTestRunnable(this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // cancel leaves the scanner at whatever angle it had reached.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        circleView.stopAnimation();
    }

    /**
     * The switch is skipped once the fragment is detached.
     */
    final void onTestFinished(String speed) {
        // The result can arrive after the fragment has left its activity, because onStop does not
        // cancel the download.
        if (getActivity() != null) {
            ((CheckPageActivity) getActivity()).showPage(2, speed);
        }
    }

    private void startRotation() {
        // One full turn per second, repeated without end. Linear speed, together with restarting
        // at 0 after 360 degrees (the same angle), makes the spin seamless.
        rotateAnimator = ObjectAnimator.ofFloat(scannerView, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }
}
