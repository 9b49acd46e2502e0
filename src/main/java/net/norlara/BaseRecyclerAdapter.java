/*
 * Restricts RecyclerView.Adapter to BaseViewHolder subtypes. Concrete adapters must implement both
 * holder creation and binding, since both stay abstract here.
 */
package net.norlara;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView.Adapter over BaseViewHolder; the two methods are declared again so that subclasses
 * that extend this class raw can override them with BaseViewHolder.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(VH holder, int position);
}
