/*
 * Shows the adapter's slideshow items as one pager cell. The listener is handed to the cell once
 * at init, while each refresh gives it the item list and a click listener on the whole cell. Page
 * indexes the cell reports go to the listener, which looks them up in the same list.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1.ArticleListSlideshowCell1UIParameters;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;

import java.util.List;

/**
 * Shows the first items of the classic list as the pages of a slideshow. Taps on a page go to the
 * listener.
 */
public class ArticleListSlideshowCell1Indicator extends GBRecyclerViewIndicator<ArticleListSlideshowCell1, List<Object>, ArticleListSlideshowCell1UIParameters> {

    /**
     * The adapter, which maps a page index back to its item.
     */
    private final ArticleListSlideshowCell1.SlideshowListener mListener;

    public ArticleListSlideshowCell1Indicator(List<Object> pItems, ArticleListSlideshowCell1.SlideshowListener pListener) {
        super(pItems);
        mListener = pListener;
    }

    @Override
    public ArticleListSlideshowCell1 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListSlideshowCell1(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListSlideshowCell1> gbRecyclerViewHolder, ArticleListSlideshowCell1UIParameters uiParameters) {
        // The listener is set only at init, not on each refresh.
        gbRecyclerViewHolder.getView().initUI(mListener, uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListSlideshowCell1> viewHolder, GBBaseRecyclerAdapter adapter, ArticleListSlideshowCell1UIParameters uiParameters, int position, int columnPosition) {
        final ArticleListSlideshowCell1 cell = viewHolder.getView();
        // Takes the whole item list: the slideshow is one cell, not one per item.
        cell.refresh(getObjectData());
        // A tap beside the pager, on the dots, counts as a tap on the page shown.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cell.onPagerClick();
            }
        });
        // The slideshow sits edge to edge with no borders.
        cell.showBorders(false, false, false, false);
    }

    @Override
    public ArticleListSlideshowCell1UIParameters getUIParameters(String sectionId) {
        return new ArticleListSlideshowCell1UIParameters().generateParameters(sectionId);
    }
}
