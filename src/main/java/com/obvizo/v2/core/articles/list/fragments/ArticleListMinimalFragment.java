/*
 * Differs from the grid une fragment only in its adapter, so it keeps that fragment's layout and
 * margin rules.
 */
package com.obvizo.v2.core.articles.list.fragments;

import com.obvizo.v2.core.articles.list.adapters.ArticleListMinimalRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;

/**
 * Minimal article list. It lays out as the grid list does, with the same margin rules.
 */
public class ArticleListMinimalFragment extends ArticleListGridUneFragment {

    /**
     * Android needs this no-argument constructor to re-create the fragment.
     */
    public ArticleListMinimalFragment() {
        super();
    }

    public ArticleListMinimalFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        // The only difference from the parent: articles are shown as minimal cells.
        return new ArticleListMinimalRecyclerAdapter(searchMulticatListFragment, sectionId);
    }
}
