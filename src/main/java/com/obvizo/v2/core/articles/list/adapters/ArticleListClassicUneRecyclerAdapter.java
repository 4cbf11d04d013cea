/*
 * Splits the fetched items into one slideshow cell and a row per remaining item. It keeps its own
 * copy of the slideshow items, and it listens for taps on the slideshow cell. A tap index is
 * looked up in that copy, which is the same list the slideshow indicator shows, so page indexes
 * match.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListSlideshowCell1Indicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListSlideshowCell2Indicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListSlideshowCell2AdsIndicator;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Classic "une" list: the first three items are the pages of a slideshow, every later item a row.
 */
public class ArticleListClassicUneRecyclerAdapter extends GBBaseRecyclerAdapter<Object> implements ArticleListSlideshowCell1.SlideshowListener {

    /**
     * The number of leading items taken into the slideshow.
     */
    private static final int SLIDESHOW_SIZE = 3;

    /**
     * Rebuilt each time indicators are generated; onClickItem reads page indexes from it.
     */
    private List<Object> mSlideshowItems = new ArrayList<>();

    public ArticleListClassicUneRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId) {
        super(pFragment, pSectionId);
    }

    @Override
    protected List<GBRecyclerViewIndicator> generateIndicators(List<Object> pItems) {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        // subList is copied because it is only a view over pItems. For example, 5 items give pages
        // 0–2 and rows for items 3 and 4. With 2 items there are 2 pages and no rows, and with
        // none there is no slideshow cell.
        mSlideshowItems = new ArrayList<>(pItems.subList(0, Math.min(SLIDESHOW_SIZE, pItems.size())));
        if (!mSlideshowItems.isEmpty()) {
            indicators.add(new ArticleListSlideshowCell1Indicator(mSlideshowItems, this));
        }
        // Starts after the items already taken into the slideshow, so no item appears twice.
        for (Object item : pItems.subList(mSlideshowItems.size(), pItems.size())) {
            if (item instanceof GBNativeAd) {
                indicators.add(new ArticleListSlideshowCell2AdsIndicator((GBNativeAd) item));
            } else {
                indicators.add(new ArticleListSlideshowCell2Indicator((GBArticle) item));
            }
        }
        return indicators;
    }

    /**
     * A tap on a slideshow page is a tap on its article. An ad page takes its own taps.
     */
    @Override
    public void onClickItem(int index) {
        Object item = mSlideshowItems.get(index);
        if (item instanceof GBArticle) {
            // A fresh row indicator is built so the fragment handles the tap as it does a row tap;
            // no cell view is passed.
            mFragment.onCellClick(null, new ArticleListSlideshowCell2Indicator((GBArticle) item), index);
        }
    }
}
