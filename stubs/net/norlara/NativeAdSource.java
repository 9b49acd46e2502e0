/*
 * Stand-in for the ad SDK's native ad source (the network behind a native ad): no network. It
 * inflates the binder's layout and sets the title on the binder's title view.
 */
package net.norlara;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAdSource {
    private final NativeAdLayout layout;

    NativeAdSource(NativeAdLayout layout) {
        this.layout = layout;
    }

    View inflate(ViewGroup container, String title) {
        View view = LayoutInflater.from(container.getContext()).inflate(layout.layoutId, container, false);
        View titleView = view.findViewById(layout.titleId);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        return view;
    }
}
