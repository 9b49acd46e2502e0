/*
 * Handles the main boost button. With a non-zero count shown, it logs the click and finds the
 * first selected app at or after the top visible row. It scrolls relative to that app and starts
 * the handler's what=2 chain, which slides rows one at a time. If none is found, it finishes the
 * boost at once.
 */
package net.norlara;

import android.view.View;
import android.widget.Toast;

import com.doctor.app.DoctorApplication;

/**
 * Starts the boost animation, but only when the selected count is not 0. A tap while the list's
 * load ticks run, or after a boost has started, is ignored.
 */
class BoostClickListener implements View.OnClickListener {
    final BoostFragment fragment;

    BoostClickListener(BoostFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (fragment.boosting || fragment.started) {
            return;
        }
        if (fragment.parseCount(fragment.countText.getText().toString()) != 0) {//e. 被选中进行清理的app数目不为0
           DoctorApplication.logEvent(AppConstants.EVENT_BOOST_CLICK, null, null);
            // progress is reused: advance left it at apps.size(), and animateNext counts child
            // indexes from 0.
            fragment.progress = 0;

            int firstItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = fragment.layoutManager.findLastVisibleItemPosition();
            // This is one less than the number of visible rows; first 0 and last 6 give 6.
            fragment.visibleCount = lastItemPosition - firstItemPosition;

            boolean foundSelected = false;

            for (int i = firstItemPosition; i < fragment.selected.size(); i++) {
                if (fragment.selected.get(i)) {//e. 代表这个app是选中的,把它置为可视区的一部分
                    if (i + fragment.visibleCount < fragment.selected.size()) {
                        // With first visible 0, visibleCount 6 and the first selected app at 2 in
                        // a 20-item list, this scrolls to 7. Near the end of the list it scrolls
                        // to the last item instead.
                        fragment.list.scrollToPosition( i + fragment.visibleCount - 1);

                    } else {
                        fragment.list.scrollToPosition(fragment.selected.size() - 1);
                    }
                    fragment.adapter.notifyDataSetChanged();
                    foundSelected = true;
                    break;
                }
            }
            //e. 内存清理 开始了
            fragment.started = true;
            fragment.pendingScroll = true;
            if (foundSelected) {//e. 对item的ui更新委派给了hander
                fragment.handler.sendEmptyMessage(2);
            } else {
                fragment.finishBoost(true);
            }

        } else {
            Toast.makeText(AppContextHolder.getAppContext(), "Please select at least one App to booost", Toast.LENGTH_SHORT).show();
        }
    }
}
