/*
 * Click listener that passes the adapter's request to ConsentManager.show, using the application
 * context and null as the third argument.
 */
package net.norlara;

import android.view.View;

class ShowAdClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;

    ShowAdClickListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ConsentManager.getInstance(AppContextHolder.getAppContext()).
                show(AppContextHolder.getAppContext(), adapter.buildRequest(), null);
    }
}
