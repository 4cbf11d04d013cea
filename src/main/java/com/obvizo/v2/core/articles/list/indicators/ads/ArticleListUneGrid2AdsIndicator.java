/*
 * Shows a native ad in a half-width grid cell, with two cells side by side in a row. If the ad is
 * null, the cell is hidden but keeps its space; otherwise the title, "Sponsored" subtitle, image
 * and styled call-to-action are filled in and the cell is registered for clicks. In both cases the
 * borders and the padding depend on the column, so the pair of cells keeps an even gap between
 * them.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell2;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell2.ArticleListGridUne2UIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.ads.GBNativeAd;

public class ArticleListUneGrid2AdsIndicator extends GBRecyclerViewIndicator<ArticleListGridUneCell2, GBNativeAd, ArticleListGridUneCell2.ArticleListGridUne2UIParams> {


    public ArticleListUneGrid2AdsIndicator(GBNativeAd dataObject) {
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

        // A null ad makes the cell INVISIBLE rather than GONE, so its half of the row still takes
        // space. The else branch sets VISIBLE again, so a cell hidden on an earlier bind shows
        // once it has an ad.
        if (getObjectData() == null) {
            viewHolder.getView().setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getView().setVisibility(View.VISIBLE);

            viewHolder.getView().getTitle().setText(getObjectData().getTitle());
            viewHolder.getView().getSubtitle().setText("Sponsored");
            viewHolder.getView().getIcon().setImageBitmap(uiParameters.mDefaultBitmap);

            viewHolder.getView().getCta().setVisibility(View.VISIBLE);
            viewHolder.getView().getCta().setText(getObjectData().getCallToAction());
            viewHolder.getView().getCta().setTextColor(uiParameters.mTitleFont.getColor());
            ((GradientDrawable) viewHolder.getView().getCta().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());

            DataManager.instance().loadItemImage(getObjectData().getImageUrl(), viewHolder.getView().getIcon(), uiParameters.mDefaultBitmap);

            getObjectData().registerViewForClick(viewHolder.getView());
        }

        // Borders and padding are applied outside the branch, so empty slots keep the same frame
        // and spacing.
        viewHolder.getView().showBorders(true, true, true, true);

        // Integer halving: an mMarginLeft of 20 gives 10, and 15 gives 7.
        final int spacingCell = uiParameters.mMarginLeft / 2;

        // Padding order is left, top, right, bottom. With mMarginLeft 20, column 0 gets (0, 20,
        // 10, 0) and the other column gets (10, 20, 0, 0), so the two inner paddings add up to a
        // 20-pixel gap.
        viewHolder.getView().setPadding(columnPosition == 0 ? 0 : spacingCell, uiParameters.mMarginLeft, columnPosition == 0 ? spacingCell : 0, 0);

    }

    @Override
    public ArticleListGridUne2UIParams getUIParameters(String sectionId) {
        return new ArticleListGridUne2UIParams().generateParameters(sectionId);
    }

    @Override
    public float getViewWidth() {
        // Each cell takes half of the row width, which fits two cells per row.
        return 0.5f;
    }
}
