/*
 * Adds a two-span RecyclerView to the searchbar fragment's content view, with the adapter from
 * generateAdapter. It then asks DataManager for the section's items and hands them to the adapter
 * once loaded. A cell's span count is its indicator width times two. mItemsList keeps the last
 * loaded items for subclasses.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a section's items in a RecyclerView put into the content view, through the adapter that
 * subclasses generate. A row's cell takes the part of the width its indicator asks for.
 */
public abstract class AbsBaseListFragment extends SearchMulticatListFragment {

    protected int mSubsectionIndex;
    /**
     * The strip under the searchbar.
     */
    protected View mUnderNavbar;

    private RecyclerView mRecyclerView;
    private GBBaseRecyclerAdapter<Object> mAdapter;
    private List<GBItem> mItemsList = new ArrayList<>();

    public AbsBaseListFragment() {
        super();
    }

    public AbsBaseListFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId);
        // Relies on the section constructor having set the arguments bundle; recoverBundle reads
        // the index back.
        getArguments().putInt("subsectionIndex", pSubsectionIndex);
    }

    @Override
    protected void recoverBundle(Bundle args) {
        super.recoverBundle(args);
        if (args != null) {
            // A missing key reads as 0, the first subsection.
            mSubsectionIndex = args.getInt("subsectionIndex");
        }
    }

    protected abstract GBBaseRecyclerAdapter<Object> generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mUnderNavbar = mUnderSeachbar;

        // A new adapter is made each time the view is created, and the items are loaded again for
        // it.
        mAdapter = generateAdapter(this, mSectionId);
        mRecyclerView = new RecyclerView(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two spans, a width of 1 takes both spans and a width of 0.5 takes one,
                // since 0.5 * 2 rounds to 1.
                return Math.round(mAdapter.getViewWidth(position) * 2);
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        getContentView().addView(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        DataManager.instance().loadSectionItems(mSectionId, new DataManager.ItemsListener() {
            @Override
            public void onItemsLoaded(List<GBItem> pItems) {
                // The loaded items replace the list as delivered. The adapter gets a copy typed as
                // Object, so a subclass overriding onUpdateAdapterData can add rows of other types
                // without touching mItemsList.
                mItemsList = pItems;
                onUpdateAdapterData(new ArrayList<Object>(pItems));
            }
        });
        return rootView;
    }

    /**
     * The section's items as loaded, without the ad.
     */
    public List<GBItem> getmItemsList() {
        return mItemsList;
    }

    protected void onUpdateAdapterData(List<Object> listData) {
        mAdapter.setItems(listData);
    }

    /**
     * Works only after onCreateView, and only while the content view gives its children margin
     * layout params; otherwise the cast fails.
     */
    protected void setTemplateMargins(int pLeft, int pTop, int pRight, int pBottom) {
        ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).setMargins(pLeft, pTop, pRight, pBottom);
    }
}
