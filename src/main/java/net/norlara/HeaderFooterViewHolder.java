/*
 * Plain holder for a header or footer view that only keeps the adapter which created it.
 */
package net.norlara;

import android.view.View;

class HeaderFooterViewHolder extends BaseViewHolder {

    final HeaderFooterAdapter adapter;

    HeaderFooterViewHolder(HeaderFooterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
