/*
 * Wraps another recycler adapter and shows header views before its items and footer views after
 * them in one list. Positions run headers, then wrapped items, then footers; view types 1 to the
 * header count mean headers, the next range after a gap means footers, and all other types go to
 * the wrapped adapter, so its own types must avoid these ranges. Observers registered here also
 * go, shifted past the headers, to the wrapped adapter. setupLayoutManager lets grid and staggered
 * layouts give headers and footers a full row.
 */
package net.norlara;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderFooterAdapter extends BaseRecyclerAdapter {

    /**
     * Header entries in display order; the header at index i must carry type i + 1, which
     * onCreateViewHolder maps back to that index.
     */
    private final List<HeaderFooterInfo> headers;
    private final List<HeaderFooterInfo> footers;

    /**
     * Own empty lists stand in for null arguments, so the counts work and addFooter can still
     * append.
     */
    private final List<HeaderFooterInfo> emptyHeaders = new ArrayList<>();
    private final List<HeaderFooterInfo> emptyFooters = new ArrayList<>();

    /**
     * Set by setupLayoutManager for staggered grids; read when a header or footer holder is
     * created.
     */
    private boolean isStaggered;

    private final BaseRecyclerAdapter wrapped;

    /**
     * Maps each observer registered here to its shifting wrapper, so unregistering removes that
     * same wrapper from the wrapped adapter.
     */
    private final Map<RecyclerView.AdapterDataObserver, RecyclerView.AdapterDataObserver> shiftedObservers = new HashMap<>();

    public HeaderFooterAdapter(BaseRecyclerAdapter wrappedAdapter) {
        this(wrappedAdapter, null, null);
    }

    /**
     * The given lists are kept as they are, so footer changes made here also change the caller's
     * list.
     */
    public HeaderFooterAdapter(BaseRecyclerAdapter wrappedAdapter, List<HeaderFooterInfo> headers, List<HeaderFooterInfo> footers) {
        wrapped = wrappedAdapter;
        if (headers == null) {
            this.headers = emptyHeaders;
        } else {
            this.headers = headers;
        }
        if (footers == null) {
            this.footers = emptyFooters;
        } else {
            this.footers = footers;
        }
    }

    boolean isHeaderPosition(int adapterPosition) {
        // With 2 headers, positions 0 and 1 are headers.
        return adapterPosition < headers.size();
    }

    private BaseViewHolder createViewHolderFor(View view) {
        // In a staggered grid the view is marked full span so it takes the whole row; otherwise it
        // only gets match-parent width and wrap-content height.
        if (isStaggered) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new HeaderFooterViewHolder(this, view);
    }

    /**
     * Footer types start at headers.size() + 2, above the header types 1..headers.size().
     */
    private boolean isFooterType(int viewType) {
        // With 2 headers and 3 footers, footer types are 4, 5 and 6; type 3 is left unused.
        return viewType >= headers.size() + 2 && viewType < headers.size() + footers.size() + 2;

    }

    private boolean isHeaderType(int viewType) {
        return viewType >= 1 && viewType < headers.size() + 1;
    }

    boolean isFooterPosition(int adapterPosition) {
        // With 2 headers and 5 wrapped items, positions 7 and up are footers.
        return adapterPosition >= headers.size() + wrapped.getItemCount();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /**
     * Call after the layout manager is set and before holders are created, because isStaggered is
     * only read at holder creation.
     */
    public void setupLayoutManager(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new HeaderFooterSpanLookup(this, layoutManager));
        }
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            isStaggered = true;
        }
    }

    /**
     * Compares views by identity and removes only the first match; returns false when the view is
     * not a footer.
     */
    public boolean removeFooter(View view) {
        boolean found = false;
        for (int i = 0; i < footers.size(); i++) {
            if (footers.get(i).view == view) {
                footers.remove(i);
                // The footers after it move up one place, and their types with them.
                for (int j = i; j < footers.size(); j++) {
                    // With 2 headers, removing the first of three footers renumbers the other two
                    // from types 5 and 6 to 4 and 5.
                    footers.get(j).itemType = headers.size() + j + 2;
                }
                notifyDataSetChanged();
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public int getItemCount() {
        return getFooterCount() + getHeaderCount() + wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int adapterPosition) {
        // Footer index is the position minus header and wrapped counts, so 2 headers, 5 items and
        // position 8 give footer 1; middle positions reach the wrapped adapter with the header
        // count taken off.
        return isHeaderPosition(adapterPosition)
                ? headers.get(adapterPosition).itemType
                : isFooterPosition(adapterPosition)
                ? footers.get(adapterPosition - wrapped.getItemCount() - getHeaderCount()).itemType
                : wrapped.getItemViewType(adapterPosition - getHeaderCount());
    }

    public boolean containsFooter(View view) {
        for (int i = 0; i < footers.size(); i++) {
            if (footers.get(i).view == view) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwarded so the wrapped adapter gets the attach callback as if it were set on the view
        // directly.
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and footer views are fixed, so only wrapped positions are bound, shifted back by
        // the header count.
        if (position >= getHeaderCount() && position < getHeaderCount() + wrapped.getItemCount()) {
            wrapped.onBindViewHolder(holder, position - getHeaderCount());
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderType(viewType)) {
            // Header type t is header index t - 1; the range check above keeps this at zero or
            // more.
            int headerIndex = Math.abs(viewType - 1);
            return createViewHolderFor(headers.get(headerIndex).view);
        } else if (isFooterType(viewType)) {
            // Footer type t is index t - headers - 2, so type 4 with 2 headers is footer 0.
            int footerIndex = Math.abs(viewType - headers.size() - 2);
            return createViewHolderFor(footers.get(footerIndex).view);
        } else {
            return wrapped.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * The wrapped adapter's changes reach the observer with their positions moved past the headers.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver adapterDataObserver) {
        super.registerAdapterDataObserver(adapterDataObserver);
        RecyclerView.AdapterDataObserver shifted = new HeaderShiftObserver(this, adapterDataObserver);
        // Kept so unregisterAdapterDataObserver can find the wrapper that was given to the wrapped
        // adapter.
        shiftedObservers.put(adapterDataObserver, shifted);
        wrapped.registerAdapterDataObserver(shifted);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver adapterDataObserver) {
        super.unregisterAdapterDataObserver(adapterDataObserver);
        wrapped.unregisterAdapterDataObserver(shiftedObservers.remove(adapterDataObserver));
    }

    public int getFooterCount() {
        return footers.size();
    }

    public void addFooter(View view) {
        if (view == null) {
            throw new IllegalArgumentException(StringConstants.ERROR_NULL_VIEW);
        }
        HeaderFooterInfo info = new HeaderFooterInfo();
        info.view = view;
        // The new footer takes the next type after the existing ones, so with 2 headers and 1
        // footer it gets 5.
        info.itemType = headers.size() + footers.size() + 2;
        footers.add(info);
        notifyDataSetChanged();
    }
}
