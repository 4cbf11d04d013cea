/*
 * Keeps three lists in step: the row indicators from generateIndicators, each row's column, and
 * the indicator classes seen so far, which give the view type numbers. onCreateViewHolder makes a
 * cell from an indicator of the asked class and inits it once. onBindViewHolder wires the tap and
 * lets the indicator refresh the cell. UI parameters are cached per indicator class for the
 * adapter's life.
 */
package com.obvizo.v2.core.common.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a list's items into one indicator per row. Each indicator class is a view type; its UI
 * parameters are made once for the section. A tap on a row goes to the fragment, unless the row's
 * indicator gives its cell a click listener of its own.
 */
public abstract class GBBaseRecyclerAdapter<T> extends RecyclerView.Adapter<GBRecyclerViewHolder> {

    protected final SearchMulticatListFragment mFragment;
    protected final String mSectionId;

    private final List<GBRecyclerViewIndicator> mIndicators = new ArrayList<>();
    private final List<Integer> mColumns = new ArrayList<>();
    private final List<Class<?>> mViewTypes = new ArrayList<>();
    /**
     * Filled lazily by getUIParameters and never cleared, so a later setItems reuses parameters
     * made for an earlier list.
     */
    private final Map<Class<?>, Object> mUIParameters = new HashMap<>();

    public GBBaseRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId) {
        mFragment = pFragment;
        mSectionId = pSectionId;
    }

    /**
     * The rows of the items, in order.
     */
    protected abstract List<GBRecyclerViewIndicator> generateIndicators(List<T> pItems);

    public void setItems(List<T> pItems) {
        mIndicators.clear();
        mColumns.clear();
        // Cells fill a row from column 0 until the next one no longer fits.
        float rowWidth = 0;
        for (GBRecyclerViewIndicator indicator : generateIndicators(pItems)) {
            // With widths 0.5, 0.5, 1, 0.5 the columns come out 0, 1, 0, 0: the full cell and the
            // last half cell each no longer fit the running width and start a new row.
            if (rowWidth + indicator.getViewWidth() > 1) {
                rowWidth = 0;
            }
            // The column counts the cells of this width already in the row, so a half cell gets 0
            // or 1 and a full cell always gets 0.
            mColumns.add(Math.round(rowWidth / indicator.getViewWidth()));
            rowWidth += indicator.getViewWidth();
            mIndicators.add(indicator);
        }
        notifyDataSetChanged();
    }

    public int getGBItemsCount() {
        return mIndicators.size();
    }

    public float getViewWidth(int pPosition) {
        return mIndicators.get(pPosition).getViewWidth();
    }

    @Override
    public int getItemCount() {
        return mIndicators.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> type = mIndicators.get(position).getClass();
        // Types are numbered in the order their class first shows up, and the list is never
        // cleared, so a class keeps its number across setItems calls.
        if (!mViewTypes.contains(type)) {
            mViewTypes.add(type);
        }
        return mViewTypes.indexOf(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public GBRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GBRecyclerViewIndicator indicator = null;
        // Any indicator of the class serves to build the cell, so all indicators of one class must
        // make the same kind of cell; the row's data is bound later in refreshCell.
        for (GBRecyclerViewIndicator candidate : mIndicators) {
            if (candidate.getClass() == mViewTypes.get(viewType)) {
                indicator = candidate;
                break;
            }
        }
        View cell = indicator.getViewCell(parent.getContext(), parent);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GBRecyclerViewHolder holder = new GBRecyclerViewHolder(cell);
        indicator.initCell(holder, getUIParameters(indicator));
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final GBRecyclerViewHolder holder, int position) {
        final GBRecyclerViewIndicator indicator = mIndicators.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it follows rows that moved after binding.
                mFragment.onCellClick(v, indicator, holder.getAdapterPosition());
            }
        });
        // Runs after the default listener is set, so an indicator can replace it with a click
        // listener of its own.
        indicator.refreshCell(holder, this, getUIParameters(indicator), position, mColumns.get(position));
    }

    private Object getUIParameters(GBRecyclerViewIndicator pIndicator) {
        if (!mUIParameters.containsKey(pIndicator.getClass())) {
            mUIParameters.put(pIndicator.getClass(), pIndicator.getUIParameters(mSectionId));
        }
        return mUIParameters.get(pIndicator.getClass());
    }
}
