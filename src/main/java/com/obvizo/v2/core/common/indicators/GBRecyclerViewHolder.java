/*
 * Wraps a row's cell so an indicator gets it back typed as V from getView, through an unchecked
 * cast of itemView.
 */
package com.obvizo.v2.core.common.indicators;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the cell of a row.
 */
public class GBRecyclerViewHolder<V extends View> extends RecyclerView.ViewHolder {

    public GBRecyclerViewHolder(V pView) {
        super(pView);
    }

    @SuppressWarnings("unchecked")
    public V getView() {
        return (V) itemView;
    }
}
