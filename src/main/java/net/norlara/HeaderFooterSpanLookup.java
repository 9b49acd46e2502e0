/*
 * Grid span lookup that gives the adapter's header and footer positions the full span count, so
 * each fills a row, while every wrapped item takes one span.
 */
package net.norlara;

import android.support.v7.widget.GridLayoutManager;

class HeaderFooterSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final HeaderFooterAdapter adapter;
    final GridLayoutManager layoutManager;

    HeaderFooterSpanLookup(HeaderFooterAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeaderPosition(position) || adapter.isFooterPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
