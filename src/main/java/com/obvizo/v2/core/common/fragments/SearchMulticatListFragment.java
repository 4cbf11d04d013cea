/*
 * Adds to the searchbar fragment the section's search flag, read from settings in onCreate, and
 * the tap hook for list rows. The adapter calls onCellClick, which passes straight to the
 * subclass's processOnCellClick.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.view.View;

import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.data.Settings;

/**
 * A searchbar fragment that lists a section's items and hears the taps on its rows.
 */
public abstract class SearchMulticatListFragment extends SimpleSearchbarFragment {

    protected boolean mSearchEnabled;

    public SearchMulticatListFragment() {
        super();
    }

    public SearchMulticatListFragment(String pSectionId) {
        super(pSectionId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchEnabled = Settings.getGbsettingsSectionsSearchenabled(mSectionId);
    }

    /**
     * Called by the list's adapter when a row is tapped.
     */
    public void onCellClick(View cell, GBRecyclerViewIndicator viewIndicator, int listPosition) {
        // The position is the adapter's at tap time, not the one the row was bound at.
        processOnCellClick(cell, viewIndicator, listPosition);
    }

    protected abstract void processOnCellClick(View cell, GBRecyclerViewIndicator viewIndicator, int listPosition);
}
