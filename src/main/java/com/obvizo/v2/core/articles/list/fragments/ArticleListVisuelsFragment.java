/*
 * Differs from the grid une fragment only in its adapter, so it keeps that fragment's layout and
 * margin rules.
 */
package com.obvizo.v2.core.articles.list.fragments;

import com.obvizo.v2.core.articles.list.adapters.ArticleListVisuelsRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;

/**
 * Visuels article list. It lays out as the grid list does, with the same margin rules.
 */
public class ArticleListVisuelsFragment extends ArticleListGridUneFragment {

    /**
     * Android needs this no-argument constructor to re-create the fragment.
     */
    public ArticleListVisuelsFragment() {
        super();
    }

    public ArticleListVisuelsFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        // The only difference from the parent: every item is shown in a visuels cell.
        return new ArticleListVisuelsRecyclerAdapter(searchMulticatListFragment, sectionId);
    }
}
