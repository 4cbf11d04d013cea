/*
 * Shows one native ad in the slideshow-style list cell. The cell gets the ad title, a fixed
 * "Sponsored" subtitle, the default bitmap and then the ad image, and a call-to-action button
 * whose text and outline use the title font colour. refreshCell also registers the whole cell for
 * ad clicks. It compares the position with the adapter's item count so that the final row drops
 * its divider and gets different borders.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell2;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell2.ArticleListSlideshowCellUIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.GBNativeAd;

public class ArticleListSlideshowCell2AdsIndicator extends GBRecyclerViewIndicator<ArticleListSlideshowCell2, GBNativeAd, ArticleListSlideshowCellUIParams> {

    public ArticleListSlideshowCell2AdsIndicator(GBNativeAd dataObject) {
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
        viewHolder.getView().getTitle().setText(getObjectData().getTitle());
        viewHolder.getView().getSubtitle().setText("Sponsored");
        // The icon shows the default bitmap at once; loadItemImage below also receives the same
        // bitmap with the ad image URL.
        viewHolder.getView().getIcon().setImageBitmap(uiParameters.mDefaultBitmap);

        /**
         * Layout params of the CTA
         */
        RelativeLayout.LayoutParams ctaLayoutParams = (RelativeLayout.LayoutParams) viewHolder.getView().getCta().getLayoutParams();

        /**
         * Adjust the position of CTA
         */
        if (uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT) {
            // ALIGN_PARENT_RIGHT is added to the CTA's current params only when the thumbnail sits
            // on the left; for other positions no rule is added or removed.
            ctaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // Setting the params again makes the view lay out with the changed rule.
        viewHolder.getView().getCta().setLayoutParams(ctaLayoutParams);

        viewHolder.getView().getCta().setText(getObjectData().getCallToAction());
        // The CTA text and its 2-pixel outline both use the title font colour; the cast on the
        // next line needs the CTA background to be a GradientDrawable, or it throws
        // ClassCastException.
        viewHolder.getView().getCta().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable) viewHolder.getView().getCta().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());

        viewHolder.getView().getCta().setVisibility(View.VISIBLE);
        viewHolder.getView().getIcon().setVisibility(View.VISIBLE);



        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), viewHolder.getView().getIcon(), uiParameters.mDefaultBitmap);

        // The whole cell view is registered, not just the CTA, so the ad object receives taps
        // anywhere in the cell.
        getObjectData().registerViewForClick(viewHolder.getView());

        // With 5 items, only position 4 is the last item; it hides the divider and is the only row
        // whose fourth border flag is true.
        boolean isLastItem = position == adapter.getGBItemsCount() - 1;
        viewHolder.getView().showDivider(!isLastItem);

        viewHolder.getView().showBorders(true, false, true, isLastItem);

    }

    @Override
    public ArticleListSlideshowCellUIParams getUIParameters(String sectionId) {
        return new ArticleListSlideshowCellUIParams().generateParameters(sectionId);
    }

}
