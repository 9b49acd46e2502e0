package net.norlara;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;

    RefreshClickListener(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ConsentManager.getInstance(AppContextHolder.getAppContext()).
                show(AppContextHolder.getAppContext(), adapter.buildRequest(), null);
    }
}
