/*
 * Fills a visuals-style list cell from one article. The framework gets a new cell from
 * getViewCell, styles it once in initCell with the parameters that getUIParameters builds for a
 * section, and then calls refreshCell on each bind. refreshCell reads the article from
 * getObjectData and sets the title, an optional subtitle, the thumbnail, the borders and the top
 * spacing.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListVisuelsCell;
import com.obvizo.v2.core.articles.list.views.ArticleListVisuelsCell.ArticleListVisuelsCellUIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListVisuelsIndicator extends GBRecyclerViewIndicator<ArticleListVisuelsCell, GBArticle, ArticleListVisuelsCellUIParams> {


    /**
     * The article this indicator shows; getObjectData returns this field, so refreshCell always
     * reads the instance passed to the constructor.
     */
    private GBArticle gbArticle;

    public ArticleListVisuelsIndicator (GBArticle gbArticle) {
        this.gbArticle = gbArticle;
    }

    @Override
    public ArticleListVisuelsCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListVisuelsCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListVisuelsCell> gbRecyclerViewHolder, ArticleListVisuelsCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListVisuelsCell> viewHolder, GBBaseRecyclerAdapter adapter, ArticleListVisuelsCellUIParams uiParameters, int position, int columnPosition) {
        ArticleListVisuelsCell cellView = viewHolder.getView();

        GBArticle article = getObjectData();

        cellView.getTitleView().setText(article.getTitle());

        // The info line takes priority over the summary: if both mShowInfos and mShowSummary are
        // true, only the formatted subtitle for mSectionId appears. If neither is set, the
        // subtitle is GONE, so it takes no space in the layout.
        if (uiParameters.mShowInfos) {
            cellView.getSubtitleView().setText(article.formatSubtitle(uiParameters.mSectionId));
            cellView.getSubtitleView().setVisibility(View.VISIBLE);
        } else if (uiParameters.mShowSummary) {
            cellView.getSubtitleView().setText(article.getSummaryWithCesure(uiParameters.mCesureOffset));
            cellView.getSubtitleView().setVisibility(View.VISIBLE);
        } else {
            cellView.getSubtitleView().setVisibility(View.GONE);
        }

        // The ad indicator for this same cell class shows a call-to-action, so article cells hide
        // it here whatever its earlier visibility.
        cellView.getCtaView().setVisibility(View.GONE);

        // The article's large thumbnail goes into the icon view, and mDefaultBitmap is passed with
        // it.
        DataManager.instance().loadItemImage(article.getLargeThumbnail(), cellView.getIconView(), uiParameters.mDefaultBitmap);

        viewHolder.getView().showBorders(true, true, true, true);

        // Only the first row skips the top space: position 0 gives false, and position 3 gives
        // true.
        viewHolder.getView().showTopSpace(position > 0);
    }

    @Override
    public ArticleListVisuelsCellUIParams getUIParameters(String sectionId) {
        return new ArticleListVisuelsCellUIParams().generateParameters(sectionId);
    }

    @Override
    public GBArticle getObjectData() {
        return gbArticle;
    }


}
