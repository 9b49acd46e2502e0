package net.norlara;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Section headers of a list adapter, drawn by the sticky-header library's decoration: rows with the
 * same header id (-1 = none) share one header.
 */
public interface HeaderAdapter<VH extends RecyclerView.ViewHolder> extends StickyRecyclerHeadersAdapter<VH> {

    VH createHeaderViewHolder(ViewGroup parent);

    void bindHeader(VH holder, int position);

    @Override
    default VH onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    default void onBindHeaderViewHolder(VH holder, int position) {
        bindHeader(holder, position);
    }
}
