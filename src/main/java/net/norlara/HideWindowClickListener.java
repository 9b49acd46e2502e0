package net.norlara;

import android.view.View;

/**
 * A tap on the floating guide takes it away.
 */
class HideWindowClickListener implements View.OnClickListener {
    final FloatingWindow owner;

    HideWindowClickListener(FloatingWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hide();
    }
}
