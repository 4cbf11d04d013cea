/*
 * Binds one article to a minimal cell. The mode it receives is used both to build the cell and to
 * choose how each refresh fills it, so the two always agree. The cell gets the common list
 * parameters plus the section background colour once at init. Each refresh re-reads the section's
 * uppercase flag and, in colour mode, its colour list.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.articles.list.views.ArticleListMinimalCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.Settings;

/**
 * Shows a GBArticle in a minimal cell: over its picture, or in colour mode on the section's
 * colours in turn.
 */
public class ArticleListMinimalIndicator extends GBRecyclerViewIndicator<ArticleListMinimalCell, GBArticle, CommonListCellBaseUIParameters> {

    /**
     * Fixed for this indicator; getViewCell and refreshCell must see the same mode.
     */
    private final CommonConstants.MinimalMode mMinimalMode;

    public ArticleListMinimalIndicator(GBArticle dataObject, CommonConstants.MinimalMode pMinimalMode) {
        super(dataObject);
        mMinimalMode = pMinimalMode;
    }

    @Override
    public ArticleListMinimalCell getViewCell(Context context, ViewGroup parent) {
        // The cell is built for one mode, which refreshCell's branch relies on.
        return new ArticleListMinimalCell(context, mMinimalMode);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListMinimalCell> gbRecyclerViewHolder, CommonListCellBaseUIParameters uiParameters) {
        // The title and subtitle colours come from their fonts. The section background colour is
        // read from Settings rather than taken from the parameters.
        gbRecyclerViewHolder.getView().initUI(uiParameters.mShowInfos, uiParameters.mShowSummary, uiParameters.mShowThumb,
                uiParameters.mTitleFont, uiParameters.mTitleFont.getColor(), uiParameters.mSubtitleFont, uiParameters.mSubtitleFont.getColor(),
                uiParameters.mCellBackgroundColor, uiParameters.mCesureOffset, uiParameters.mSectionId,
                Settings.getGbsettingsSectionsBackgroundcolor(uiParameters.mSectionId));
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListMinimalCell> viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // Read on every refresh, and applied in both modes.
        boolean uppercaseTitle = Settings.getGbsettingsSectionsUppercasetitle(uiParameters.mSectionId);
        if (mMinimalMode == CommonConstants.MinimalMode.PICTURE) {
            viewHolder.getView().instantiatePictureModeCell(getObjectData(), uppercaseTitle);
        } else {
            int[] colors = Settings.getGbsettingsSectionsMinimalColors(uiParameters.mSectionId);
            // The colour cycles with the position; for example, with 3 colours, position 4 takes
            // colours[1]. The section must list at least one colour, since position % 0 throws.
            viewHolder.getView().instantiateColorModeCell(getObjectData(), uppercaseTitle, colors[position % colors.length]);
        }
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // Uses the common list parameters, with no extra fields.
        return new CommonListCellBaseUIParameters().generateParameters(sectionId);
    }
}
