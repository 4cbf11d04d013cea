/*
 * Binds one article to the big cell at the head of the grid une list. The cell type is shared with
 * the ad indicator, so each refresh resets the parts that ads change. The texts are set first, and
 * then the large thumbnail starts loading with the section's default bitmap.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell1;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell1.ArticleListGridUneCell1UIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

/**
 * Shows a GBArticle in the big cell at the top of the grid "une" list.
 */
public class ArticleListUneGrid1Indicator extends GBRecyclerViewIndicator<ArticleListGridUneCell1, GBArticle, ArticleListGridUneCell1UIParams> {

    public ArticleListUneGrid1Indicator(GBArticle dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListGridUneCell1 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridUneCell1(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridUneCell1> gbRecyclerViewHolder, ArticleListGridUneCell1UIParams uiParameters) {
        // Fonts and layout come from the section's parameters, once per cell.
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListGridUneCell1> viewHolder, GBBaseRecyclerAdapter adapter, ArticleListGridUneCell1UIParams uiParameters, int position, int columnPosition) {
        ArticleListGridUneCell1 cell = viewHolder.getView();
        cell.getTitle().setText(getObjectData().getTitle());
        // The subtitle is formatted with the section id from the parameters.
        cell.getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
        // Made visible on every refresh, since a reused cell may arrive with it hidden.
        cell.getSubtitle().setVisibility(View.VISIBLE);
        // The ad indicator shows the CTA on this same cell type, so it is hidden for articles.
        cell.getCta().setVisibility(View.GONE);
        // The default bitmap from the parameters is passed with the thumbnail to load.
        DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), cell.getIcon(), uiParameters.mDefaultBitmap);
    }

    @Override
    public ArticleListGridUneCell1UIParams getUIParameters(String sectionId) {
        return new ArticleListGridUneCell1UIParams().generateParameters(sectionId);
    }
}
