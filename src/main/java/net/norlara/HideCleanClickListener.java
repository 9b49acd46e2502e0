/*
 * A tap on the clean card sets it to GONE, so it also stops taking space in the layout.
 */
package net.norlara;

import android.view.View;

class HideCleanClickListener implements View.OnClickListener {

    final CheckResultFragment fragment;

    HideCleanClickListener(CheckResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cleanOpen.setVisibility(View.GONE);
    }
}
