/*
 * Performs one tick of the signal check sequence on the fragment's handler. At steps 0 to 3 it
 * finishes the previous row, activates row currentStep, scrolls toward it and reposts after a
 * random delay. At step 4 the last row is marked done and onTestFinished stops the loop.
 */
package net.norlara;

import android.view.View;

import com.network.doctor.wifiinfo.R;

import java.util.Random;

class SignalTestRunnable implements Runnable {
    final SignalTestFragment fragment;

    SignalTestRunnable(SignalTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The finish branch also needs the list to exist and hold a fourth row; for example, after
        // four ticks currentStep is 4 and row 3 gets its status icon.
        if (fragment.currentStep > 3 && fragment.checkItemViews != null
                && fragment.checkItemViews.size() > 3 && fragment.checkItemViews.get(3) != null) {
            View view1 = fragment.checkItemViews.get(3);
            SignalCheckItemHolder tag = (SignalCheckItemHolder) view1.getTag();
            tag.progressBar.setVisibility(View.INVISIBLE);
            tag.statusIcon.setVisibility(View.VISIBLE);
            fragment.onTestFinished();
        } else {
            if (fragment.currentStep != 0 && fragment.checkItemViews.get(fragment.currentStep - 1) != null) {
                View view1 = fragment.checkItemViews.get(fragment.currentStep - 1);
                SignalCheckItemHolder tag = (SignalCheckItemHolder) view1.getTag();
                tag.progressBar.setVisibility(View.INVISIBLE);
                tag.titleText.setTextColor(fragment.getResources().getColor(R.color.check_text_dark));
                tag.statusIcon.setVisibility(View.VISIBLE);
            }
            if (fragment.checkItemViews.get(fragment.currentStep) != null) {
                View view = fragment.checkItemViews.get(fragment.currentStep);
                SignalCheckItemHolder tag = (SignalCheckItemHolder) view.getTag();
                tag.titleText.setTextColor(fragment.getResources().getColor(R.color.white));
                tag.progressBar.setVisibility(View.VISIBLE);
            }
            // Rows count as 48 dp each, so step 2 scrolls to 96 dp, which AppUtils.dpToPx turns
            // into pixels.
            int height = fragment.currentStep * 48;
            if (fragment.currentStep <= 3) {
                fragment.scrollView.smoothScrollTo(0, AppUtils.dpToPx(fragment.getActivity(), height));
            }
            fragment.currentStep++;
            fragment.stopStepping();
            Random random = new Random();
            // The delay is 600 plus 0 to 599, so the next tick comes 600 to 1199 ms later.
            int nextInt = random.nextInt(600);
            fragment.handler.postDelayed(this, nextInt + 600);
        }
    }
}
