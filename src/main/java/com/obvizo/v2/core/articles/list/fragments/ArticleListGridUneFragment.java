/*
 * An article list fragment that shows items in a grid through the grid Une recycler adapter. After
 * the base fragment builds its view, it applies the section's left, top, right and bottom margins,
 * with the top margin set to zero while search is enabled. Unlike the classic variant, it leaves
 * the view under the navbar untouched.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.adapters.ArticleListGridUneRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.data.Settings;

public class ArticleListGridUneFragment extends ArticleBaseListFragment {
    private static final String TAG = ArticleListGridUneFragment.class.getSimpleName();


    public ArticleListGridUneFragment() {
        super();
    }

    public ArticleListGridUneFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    /**
     * Called by the base list fragment to build the grid adapter for the given section.
     */
    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        return new ArticleListGridUneRecyclerAdapter(searchMulticatListFragment, sectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootContainer = super.onCreateView(inflater, container, savedInstanceState);

        // This runs after super.onCreateView so the margins apply to views that already exist;
        // with search enabled, the top margin is 0.
        int marginTop = mSearchEnabled ? 0 :Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        setTemplateMargins(marginLeft, marginTop , marginRight, marginBottom);

        return rootContainer;
    }
}
