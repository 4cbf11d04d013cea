/*
 * Binds one article to a full-width row after the grid une list's first three cells. Each refresh
 * sets the title and the section-formatted subtitle, then starts the large thumbnail loading with
 * the section's default bitmap. Ads in these rows use the big ad cell instead, so this indicator
 * does not touch any call-to-action view.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell3;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell3.ArticleListGridUne3UIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

/**
 * Shows a GBArticle in a row of the grid "une" list, after its first three items.
 */
public class ArticleListUneGrid3Indicator extends GBRecyclerViewIndicator<ArticleListGridUneCell3, GBArticle, ArticleListGridUne3UIParams> {

    public ArticleListUneGrid3Indicator(GBArticle dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListGridUneCell3 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridUneCell3(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridUneCell3> gbRecyclerViewHolder, ArticleListGridUne3UIParams uiParameters) {
        // Fonts and layout come from the section's parameters, once per cell.
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListGridUneCell3> viewHolder, GBBaseRecyclerAdapter adapter, ArticleListGridUne3UIParams uiParameters, int position, int columnPosition) {
        ArticleListGridUneCell3 cell = viewHolder.getView();
        // Both texts are set on every refresh, since holders are reused.
        cell.getTitle().setText(getObjectData().getTitle());
        cell.getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
        // The large thumbnail is used even in this row cell.
        DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), cell.getIcon(), uiParameters.mDefaultBitmap);
    }

    @Override
    public ArticleListGridUne3UIParams getUIParameters(String sectionId) {
        return new ArticleListGridUne3UIParams().generateParameters(sectionId);
    }
}
