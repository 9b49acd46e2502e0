package net.norlara;

import android.support.v7.widget.RecyclerView;

/**
 * Hands the wrapped adapter's changes on to an observer of HeaderFooterAdapter, each position
 * moved down by the header count.
 */
class HeaderShiftObserver extends RecyclerView.AdapterDataObserver {

    final HeaderFooterAdapter adapter;
    final RecyclerView.AdapterDataObserver observer;

    HeaderShiftObserver(HeaderFooterAdapter adapter, RecyclerView.AdapterDataObserver observer) {
        this.adapter = adapter;
        this.observer = observer;
    }

    @Override
    public void onChanged() {
        observer.onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        observer.onItemRangeChanged(positionStart + adapter.getHeaderCount(), itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        observer.onItemRangeInserted(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        observer.onItemRangeRemoved(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        observer.onItemRangeMoved(fromPosition + adapter.getHeaderCount(), toPosition + adapter.getHeaderCount(), itemCount);
    }
}
