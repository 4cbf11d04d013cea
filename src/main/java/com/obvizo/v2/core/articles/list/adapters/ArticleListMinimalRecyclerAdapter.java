/*
 * Reuses the visuels adapter's loop and replaces only the article cell. Ads stay in visuels ad
 * cells.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListMinimalIndicator;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.Settings;

/**
 * Minimal list: each article in a minimal cell of the section's mode; the ad in a visuels cell.
 */
public class ArticleListMinimalRecyclerAdapter extends ArticleListVisuelsRecyclerAdapter {

    public ArticleListMinimalRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId) {
        super(pFragment, pSectionId);
    }

    @Override
    protected GBRecyclerViewIndicator generateArticleIndicator(GBArticle pArticle) {
        // Each article indicator is given the section's minimal mode from Settings, and it builds
        // its cell in that mode.
        return new ArticleListMinimalIndicator(pArticle, Settings.getGbsettingsSectionsMinimalMode(mSectionId));
    }
}
