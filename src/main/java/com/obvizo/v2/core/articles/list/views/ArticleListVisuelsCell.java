/*
 * Builds the visuels list cell on a CommonSpacedCell by inflating the grid une big-cell layout
 * into its content container. initUI finds the title, subtitle, icon and call-to-action views,
 * applies fonts, RTL gravity and the thumbnail's visibility, and then adds the common padding.
 * Indicators fill the cell through the getters, which are null until initUI has run.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonSpacedCell;

/**
 * Cell of the visuels list: a wide picture over the title, the subtitle and the call to action
 * that only ads show.
 */
public class ArticleListVisuelsCell extends CommonSpacedCell {

    private GBTextView mTitle;
    private GBTextView mSubtitle;
    private GBTextView mCta;
    private ImageView mIcon;

    public ArticleListVisuelsCell(Context context) {
        super(context);
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        // Reuses the grid une big-cell layout, so the view ids match those of that cell.
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_1, contentParent, true);
    }

    public void initUI(ArticleListVisuelsCellUIParams pUiParams) {
        // The spaced cell's own parameters are applied before this cell's views are set up.
        super.initUI(pUiParams);

        mTitle = (GBTextView) findViewById(R.id.article_title);
        mSubtitle = (GBTextView) findViewById(R.id.article_subtitle);
        mIcon = (ImageView) findViewById(R.id.article_icon);
        mCta = (GBTextView) findViewById(R.id.article_cta);

        mTitle.setGBSettingsFont(pUiParams.mTitleFont);
        mSubtitle.setGBSettingsFont(pUiParams.mSubtitleFont);
        // Under RTL both texts align right; otherwise the layout's gravity stays.
        if (pUiParams.mIsRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
        // GONE also frees the picture's space in the cell.
        mIcon.setVisibility(pUiParams.mShowThumb ? View.VISIBLE : View.GONE);
        // Padding is added last, once the views are set up.
        addCommonPadding();
    }

    public GBTextView getTitleView() {
        return mTitle;
    }

    public GBTextView getSubtitleView() {
        return mSubtitle;
    }

    public GBTextView getCtaView() {
        return mCta;
    }

    public ImageView getIconView() {
        return mIcon;
    }

    /**
     * Adds no fields; its override only narrows the return type so that callers get this class
     * back.
     */
    public static class ArticleListVisuelsCellUIParams extends CommonListCellBaseUIParameters {

        @Override
        public ArticleListVisuelsCellUIParams generateParameters(String pSectionId) {
            super.generateParameters(pSectionId);
            return this;
        }
    }
}
