/*
 * Performs one tick of the security check sequence on the fragment's handler. At steps 0 to 4 it
 * marks the previous row done, makes row currentStep active, scrolls toward it and reposts after a
 * random delay. At step 5 it completes row 4 and calls onTestFinished, which stops the loop.
 */
package net.norlara;

import android.view.View;

import com.network.doctor.wifiinfo.R;

import java.util.Random;

class SecurityTestRunnable implements Runnable {
    final SecurityTestFragment fragment;

    SecurityTestRunnable(SecurityTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.currentStep > 4) {
            View view1 = fragment.checkItemViews.get(4);
            CheckItemHolder tag = (CheckItemHolder) view1.getTag();
            tag.progressBar.setVisibility(View.INVISIBLE);
            tag.statusIcon.setVisibility(View.VISIBLE);
            fragment.onTestFinished();
        } else {
            if (fragment.currentStep != 0 && fragment.checkItemViews.get(fragment.currentStep - 1) != null) {
                View view1 = fragment.checkItemViews.get(fragment.currentStep - 1);
                CheckItemHolder tag = (CheckItemHolder) view1.getTag();
                tag.progressBar.setVisibility(View.INVISIBLE);
                tag.titleText.setTextColor(fragment.getResources().getColor(R.color.check_text_dark));
                tag.statusIcon.setVisibility(View.VISIBLE);
            }
            if (fragment.checkItemViews.get(fragment.currentStep) != null) {
                View view = fragment.checkItemViews.get(fragment.currentStep);
                CheckItemHolder tag = (CheckItemHolder) view.getTag();
                tag.titleText.setTextColor(fragment.getResources().getColor(R.color.white));
                tag.progressBar.setVisibility(View.VISIBLE);
            }
            // Each row is taken as 48 dp tall, so step 3 scrolls to 144 dp, which AppUtils.dpToPx
            // converts to pixels.
            int height = fragment.currentStep * 48;
            if (fragment.currentStep <= 4) {
                fragment.scrollView.smoothScrollTo(0, AppUtils.dpToPx(fragment.getActivity(), height));
            }
            fragment.currentStep++;
            fragment.stopStepping();
            Random random = new Random();
            // nextInt(600) yields 0 to 599, so the next tick comes 600 to 1199 ms later.
            int nextInt = random.nextInt(600);
            fragment.handler.postDelayed(this, nextInt + 600);
        }
    }
}
