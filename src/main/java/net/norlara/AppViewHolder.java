/*
 * Holds the views of one app row and sets up its horizontal progress bar. BoostAdapter creates and
 * binds it, and BoostFragment restyles and slides it during a boost.
 */
package net.norlara;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;

class AppViewHolder extends BaseViewHolder {
    /**
     * 整个项的根视图item
     */
    RelativeLayout root;
    ImageView icon;
    TextView nameText;
    TextView ramText;
    ImageView selectIcon;
    /**
     * Adapter position, written on each bind. animateNext uses it to look up this row's entry in
     * the selected list.
     */
    public int position;

    com.widget.progress.HorizontalProgressView progressBar;

    final BoostFragment fragment;

    public AppViewHolder(BoostFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        root = view.findViewById(R.id.rlRoot);
        icon = view.findViewById(R.id.ivAppIcon);
        nameText = view.findViewById(R.id.tvAppName);
        ramText = view.findViewById(R.id.tvRam);
        selectIcon = view.findViewById(R.id.ivSelect);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setHorizontalProgressColor(fragment.getResources().getColor(R.color.boost_progress));
        // A max of 100 makes the adapter's setProgress(100) a full bar and setProgress(0) an empty
        // one.
        progressBar.setMax(100);
        progressBar.setHorizontalWidth(AppUtils.dpToPx(fragment.getActivity(),5));
    }
}
