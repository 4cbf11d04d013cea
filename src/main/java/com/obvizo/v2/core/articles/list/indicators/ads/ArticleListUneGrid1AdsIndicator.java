/*
 * Shows one native ad in the first grid-style cell: the title, a "Sponsored" subtitle, the default
 * image followed by the loaded ad image, and a call-to-action styled with the title font colour.
 * The cell is registered for ad clicks. refreshCell ignores the position, the column and the
 * adapter, so every row of this type looks the same.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell1;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell1.ArticleListGridUneCell1UIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.ads.GBNativeAd;

public class ArticleListUneGrid1AdsIndicator extends GBRecyclerViewIndicator<ArticleListGridUneCell1, GBNativeAd, ArticleListGridUneCell1.ArticleListGridUneCell1UIParams> {


    public ArticleListUneGrid1AdsIndicator(GBNativeAd dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListGridUneCell1 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridUneCell1(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridUneCell1> gbRecyclerViewHolder, ArticleListGridUneCell1UIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListGridUneCell1> viewHolder, GBBaseRecyclerAdapter adapter, ArticleListGridUneCell1UIParams uiParameters, int position, int columnPosition) {

        viewHolder.getView().getTitle().setText(getObjectData().getTitle());
        viewHolder.getView().getSubtitle().setText("Sponsored");
        // The subtitle is made visible explicitly, so it shows whatever visibility the cell view
        // had before.
        viewHolder.getView().getSubtitle().setVisibility(View.VISIBLE);
        viewHolder.getView().getIcon().setImageBitmap(uiParameters.mDefaultBitmap);

        // The CTA shows the ad's call-to-action text, and its text and 2-pixel outline use the
        // title font colour; the cast below needs a GradientDrawable background.
        viewHolder.getView().getCta().setVisibility(View.VISIBLE);
        viewHolder.getView().getCta().setText(getObjectData().getCallToAction());
        viewHolder.getView().getCta().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable) viewHolder.getView().getCta().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());

        // The default bitmap is set first and is passed to the image load as well.
        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), viewHolder.getView().getIcon(), uiParameters.mDefaultBitmap);

        // Registering the full cell lets a tap anywhere in it reach the ad.
        getObjectData().registerViewForClick(viewHolder.getView());

    }

    @Override
    public ArticleListGridUneCell1UIParams getUIParameters(String sectionId) {
        return new ArticleListGridUneCell1UIParams().generateParameters(sectionId);
    }



}
