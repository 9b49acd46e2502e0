/*
 * Pairs a header or footer view with the view type the header-footer adapter assigns it.
 */
package net.norlara;

import android.view.View;

public class HeaderFooterInfo {

    public int itemType;

    public View view;
}
