/*
 * The adapter groups indicators by class into view types. It asks one indicator per class for UI
 * parameters once, then hands them to initCell and refreshCell of every indicator of that class.
 * The parameters must therefore not depend on one indicator's data.
 */
package com.obvizo.v2.core.common.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;

/**
 * One row of a list: it makes the row's cell, inits it once with the UI parameters of the section
 * and binds its data object to it.
 *
 * @param <V> The cell
 * @param <T> The data object
 * @param <P> The UI parameters
 */
public abstract class GBRecyclerViewIndicator<V extends View, T, P> {

    /**
     * Null when made with the no-argument constructor.
     */
    private T mObjectData;

    public GBRecyclerViewIndicator() {
    }

    public GBRecyclerViewIndicator(T pObjectData) {
        mObjectData = pObjectData;
    }

    public abstract V getViewCell(Context context, ViewGroup parent);

    /**
     * Called once for each cell made, before it is first bound.
     */
    public abstract void initCell(GBRecyclerViewHolder<V> gbRecyclerViewHolder, P uiParameters);

    /**
     * Binds the data object to the cell at the position, in the column of its row.
     */
    public abstract void refreshCell(GBRecyclerViewHolder<V> viewHolder, GBBaseRecyclerAdapter adapter, P uiParameters, int position, int columnPosition);

    public abstract P getUIParameters(String sectionId);

    public T getObjectData() {
        return mObjectData;
    }

    /**
     * The part of a row that the cell takes: 1 for a whole row, 0.5 for half of it.
     */
    public float getViewWidth() {
        // The list doubles this and rounds it into its two grid spans, and the adapter also uses
        // it to pack cells into rows.
        return 1;
    }
}
