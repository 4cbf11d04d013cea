/*
 * Binds one article to a row under the slideshow. Each refresh sets the texts and starts the
 * thumbnail loading, then hides the call to action. It sets the divider and borders from the row's
 * position, because holders are reused and keep the last row's state.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell2;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell2.ArticleListSlideshowCellUIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

/**
 * Shows a GBArticle in a row of the classic list, under the slideshow.
 */
public class ArticleListSlideshowCell2Indicator extends GBRecyclerViewIndicator<ArticleListSlideshowCell2, GBArticle, ArticleListSlideshowCellUIParams> {

    public ArticleListSlideshowCell2Indicator(GBArticle dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListSlideshowCell2 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListSlideshowCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListSlideshowCell2> gbRecyclerViewHolder, ArticleListSlideshowCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListSlideshowCell2> viewHolder, GBBaseRecyclerAdapter adapter, ArticleListSlideshowCellUIParams uiParameters, int position, int columnPosition) {
        ArticleListSlideshowCell2 cell = viewHolder.getView();
        // The subtitle is formatted for the section, which the parameters carry.
        cell.getTitle().setText(getObjectData().getTitle());
        cell.getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
        // The call to action belongs to ads, so article rows always hide it.
        cell.getCta().setVisibility(View.GONE);
        // The default bitmap from the parameters is passed with the thumbnail to load.
        DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), cell.getIcon(), uiParameters.mDefaultBitmap);

        // As for ads, only the last row hides its divider and shows its bottom border.
        boolean isLastItem = position == adapter.getGBItemsCount() - 1;
        // For example, with a count of 6, only position 5 has no divider; every other position
        // shows one.
        cell.showDivider(!isLastItem);
        cell.showBorders(true, false, true, isLastItem);
    }

    @Override
    public ArticleListSlideshowCellUIParams getUIParameters(String sectionId) {
        return new ArticleListSlideshowCellUIParams().generateParameters(sectionId);
    }
}
