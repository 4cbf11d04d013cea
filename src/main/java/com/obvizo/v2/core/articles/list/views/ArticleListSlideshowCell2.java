/*
 * Builds the row cell of the classic list. The constructor inflates the row into the CommonCell2
 * content container. initUI then finds the views, applies fonts, RTL gravity and the thumbnail
 * side, and sets the thumbnail's visibility. The getters return those views, so they are null
 * until initUI runs, and indicators must call initUI before their refresh. The parameters class
 * adds the section's thumbnail position to the common ones.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Row of the classic list under its slideshow: a thumbnail on the side that the section sets,
 * beside the title and subtitle, and a call to action that only ads show.
 */
public class ArticleListSlideshowCell2 extends CommonCell2 {

    /**
     * Set in initUI, not in the constructor.
     */
    private GBTextView mTitle;
    private GBTextView mSubtitle;
    private GBTextView mCta;
    private ImageView mIcon;

    public ArticleListSlideshowCell2(Context context) {
        super(context);
        // The layout goes inside the cell_content view of the CommonCell2 base, not at the cell's
        // root.
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_2, contentParent, true);
    }

    public void initUI(ArticleListSlideshowCellUIParams pUiParams) {
        // The base parameters are applied first, before the row's own views are set up.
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

        // Both views sit in a RelativeLayout, so these params take placement rules.
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
        RelativeLayout.LayoutParams textsParams = (RelativeLayout.LayoutParams) findViewById(R.id.article_texts).getLayoutParams();
        // LEFT puts the icon at the parent's left with the texts to its right. Any other value
        // mirrors this.
        if (pUiParams.mThumbPosition == SettingsConstants.ThumbPosition.LEFT) {
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textsParams.addRule(RelativeLayout.RIGHT_OF, R.id.article_icon);
        } else {
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textsParams.addRule(RelativeLayout.LEFT_OF, R.id.article_icon);
        }
        // GONE hides the thumbnail and frees its space; it does not just make it invisible.
        mIcon.setVisibility(pUiParams.mShowThumb ? View.VISIBLE : View.GONE);
    }

    public GBTextView getTitle() {
        return mTitle;
    }

    public GBTextView getSubtitle() {
        return mSubtitle;
    }

    public ImageView getIcon() {
        return mIcon;
    }

    public GBTextView getCta() {
        return mCta;
    }

    /**
     * The common list parameters plus the side on which the thumbnail sits.
     */
    public static class ArticleListSlideshowCellUIParams extends CommonListCellBaseUIParameters {

        public SettingsConstants.ThumbPosition mThumbPosition;

        @Override
        public ArticleListSlideshowCellUIParams generateParameters(String pSectionId) {
            super.generateParameters(pSectionId);
            // Read from Settings for the section after the common fields are filled.
            mThumbPosition = Settings.getGbsettingsSectionsThumbposition(pSectionId);
            return this;
        }
    }
}
