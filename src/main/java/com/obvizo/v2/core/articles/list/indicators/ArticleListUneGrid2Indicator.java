/*
 * Binds one article to a half-width cell, two per line in the grid une list. Each refresh fills
 * the texts and thumbnail, shows all four borders and hides the call to action. It then pads the
 * cell by column so that the two halves leave a gap between them.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell2;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell2.ArticleListGridUne2UIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

/**
 * Half-width article cell of the two-column "une" grid.
 */
public class ArticleListUneGrid2Indicator extends GBRecyclerViewIndicator<ArticleListGridUneCell2, GBArticle, ArticleListGridUne2UIParams> {

    public ArticleListUneGrid2Indicator(GBArticle dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListGridUneCell2 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridUneCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridUneCell2> gbRecyclerViewHolder, ArticleListGridUne2UIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListGridUneCell2> viewHolder, GBBaseRecyclerAdapter adapter, ArticleListGridUne2UIParams uiParameters, int position, int columnPosition) {
        ArticleListGridUneCell2 cell = viewHolder.getView();
        cell.getTitle().setText(getObjectData().getTitle());
        cell.getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
        // The call to action belongs to ads, so article cells always hide it.
        cell.getCta().setVisibility(View.GONE);
        DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), cell.getIcon(), uiParameters.mDefaultBitmap);

        // Every half cell draws all four borders.
        cell.showBorders(true, true, true, true);

        // Each column pads its inner side by half the margin, as the ad cell does.
        final int spacingCell = uiParameters.mMarginLeft / 2;
        // With mMarginLeft 16 the gap half is 8. Column 0 gets padding 0, 16, 8, 0 and column 1
        // gets 8, 16, 0, 0, so the gap between them is 16. An odd margin such as 15 rounds the
        // half down to 7.
        cell.setPadding(columnPosition == 0 ? 0 : spacingCell, uiParameters.mMarginLeft, columnPosition == 0 ? spacingCell : 0, 0);
    }

    @Override
    public ArticleListGridUne2UIParams getUIParameters(String sectionId) {
        return new ArticleListGridUne2UIParams().generateParameters(sectionId);
    }

    @Override
    public float getViewWidth() {
        // Half width is what lets indexes 1 and 2 share one line.
        return 0.5f;
    }
}
