/*
 * Maps each item's index to a cell type: index 0 is full width, 1 and 2 are half width, and later
 * items are rows. Ads at index 0 or in the rows use the big ad cell. The half cells rely on their
 * 0.5 width to share a line.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListUneGrid1Indicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListUneGrid2Indicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListUneGrid3Indicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListUneGrid1AdsIndicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListUneGrid2AdsIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid "une" list: the first item in a big cell, the next two side by side, every later item in a
 * row. An ad takes the cell of its place, or the big cell's look in the rows.
 */
public class ArticleListGridUneRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public ArticleListGridUneRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId) {
        super(pFragment, pSectionId);
    }

    @Override
    protected List<GBRecyclerViewIndicator> generateIndicators(List<Object> pItems) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        // For 5 articles the cells are Grid1, Grid2, Grid2, Grid3, Grid3; an ad at index 4 would
        // make the last one Grid1Ads.
        for (int i = 0; i < pItems.size(); i++) {
            Object item = pItems.get(i);
            // Only indexes 1 and 2 are half cells, whether they hold an article or an ad.
            if (i > 0 && i < 3) {
                indicators.add(item instanceof GBNativeAd ? new ArticleListUneGrid2AdsIndicator((GBNativeAd) item)
                        : new ArticleListUneGrid2Indicator((GBArticle) item));
            } else if (item instanceof GBNativeAd) {
                indicators.add(new ArticleListUneGrid1AdsIndicator((GBNativeAd) item));
            } else {
                indicators.add(i == 0 ? new ArticleListUneGrid1Indicator((GBArticle) item) : new ArticleListUneGrid3Indicator((GBArticle) item));
            }
        }
        // A lone half cell gets an empty half beside it.
        if (pItems.size() == 2) {
            // With exactly 2 items, index 1 is the only half cell; an ad indicator with null data
            // fills the other half.
            indicators.add(new ArticleListUneGrid2AdsIndicator(null));
        }
        return indicators;
    }
}
