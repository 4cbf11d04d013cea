/*
 * Shows a native ad in the same visuals-style cell used for articles. Unlike the article version,
 * the subtitle is always the fixed "Sponsored", the image comes from the ad's image URL, and the
 * call-to-action button is shown in the title font colour. The cell is registered for ad clicks,
 * and it uses the same borders and top spacing as article cells so both kinds line up in the list.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListVisuelsCell;
import com.obvizo.v2.core.articles.list.views.ArticleListVisuelsCell.ArticleListVisuelsCellUIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.ads.GBNativeAd;

public class ArticleListVisuelsAdsIndicator extends GBRecyclerViewIndicator<ArticleListVisuelsCell, GBNativeAd, ArticleListVisuelsCellUIParams> {

    public ArticleListVisuelsAdsIndicator(GBNativeAd gbNativeAd) {
        super(gbNativeAd);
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
        cellView.getTitleView().setText(getObjectData().getTitle());
        cellView.getSubtitleView().setText("Sponsored");
        // The default bitmap is placed first, and loadItemImage gets the ad image URL together
        // with that same bitmap.
        cellView.getIconView().setImageBitmap(uiParameters.mDefaultBitmap);

        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), cellView.getIconView(), uiParameters.mDefaultBitmap);

        cellView.getCtaView().setText(getObjectData().getCallToAction());
        // The CTA text and its 2-pixel outline follow the title font colour; the cast needs the
        // CTA background to be a GradientDrawable.
        cellView.getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable) cellView.getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());
        cellView.getCtaView().setVisibility(View.VISIBLE);

        // The whole cell is registered, so a tap anywhere in it goes to the ad.
        getObjectData().registerViewForClick(cellView);

        viewHolder.getView().showBorders(true, true, true, true);

        // As for article cells, only position 0 skips the top space.
        viewHolder.getView().showTopSpace(position > 0);
    }

    @Override
    public ArticleListVisuelsCellUIParams getUIParameters(String sectionId) {
        return new ArticleListVisuelsCellUIParams().generateParameters(sectionId);
    }
}
