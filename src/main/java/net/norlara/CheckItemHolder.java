/*
 * Holds the progress bar, title and status icon of one check row, which SecurityTestFragment
 * stores as that row's tag for later lookup.
 */
package net.norlara;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class CheckItemHolder {
    public ProgressBar progressBar;
    public TextView titleText;
    public ImageView statusIcon;
    final SecurityTestFragment owner;

    public CheckItemHolder(SecurityTestFragment fragment) {
        super();
        this.owner = fragment;
    }
}
