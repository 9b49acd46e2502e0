/*
 * Holds the progress bar, title and status icon of one check row, which SignalTestFragment stores
 * as that row's tag.
 */
package net.norlara;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SignalCheckItemHolder {
    public ProgressBar progressBar;
    public TextView titleText;
    public ImageView statusIcon;
    final SignalTestFragment owner;

    public SignalCheckItemHolder(SignalTestFragment fragment) {
        super();
        this.owner = fragment;
    }
}
