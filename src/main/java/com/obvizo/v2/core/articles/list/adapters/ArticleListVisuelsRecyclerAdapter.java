/*
 * Wraps each item in an indicator: ads always get a visuels ad cell, and articles go through an
 * overridable hook. Any item that is not a GBNativeAd is cast to GBArticle.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListVisuelsIndicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListVisuelsAdsIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Visuels list: each item in a visuels cell. Subclasses may show the articles in cells of their own.
 */
public class ArticleListVisuelsRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public ArticleListVisuelsRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId) {
        super(pFragment, pSectionId);
    }

    @Override
    protected List<GBRecyclerViewIndicator> generateIndicators(List<Object> pItems) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (Object item : pItems) {
            // The hook is called only for non-ad items, so subclasses change article cells while
            // the ad cells stay the same.
            indicators.add(item instanceof GBNativeAd ? new ArticleListVisuelsAdsIndicator((GBNativeAd) item)
                    : generateArticleIndicator((GBArticle) item));
        }
        return indicators;
    }

    /**
     * Default article cell; ArticleListMinimalRecyclerAdapter overrides this to build minimal
     * cells.
     */
    protected GBRecyclerViewIndicator generateArticleIndicator(GBArticle pArticle) {
        return new ArticleListVisuelsIndicator(pArticle);
    }
}
