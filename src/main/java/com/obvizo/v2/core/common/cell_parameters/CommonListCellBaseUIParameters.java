/*
 * Holds the look of a section's list cells as public fields that cells read directly.
 * generateParameters fills every field from the section's settings, with the default thumbnail
 * taken through DataManager, so an instance is only complete after that call.
 */
package com.obvizo.v2.core.common.cell_parameters;

import android.graphics.Bitmap;

import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The look of a section's list cells, read once from its settings. Cells extend it with their own.
 */
public class CommonListCellBaseUIParameters {

    public String mSectionId;
    public GBSettingsFont mTitleFont;
    public GBSettingsFont mSubtitleFont;
    public int mBorderColor;
    public SettingsConstants.DividerType mDividerType;
    public int mDividerColor;
    public int mCellBackgroundColor;
    public boolean mIsRtl;
    public boolean mShowThumb;
    public boolean mShowInfos;
    public boolean mShowSummary;
    public int mCesureOffset;
    public Bitmap mDefaultBitmap;

    /**
     * Returns this so an instance can be made and filled in one expression; calling it again for
     * another section overwrites every field.
     */
    public CommonListCellBaseUIParameters generateParameters(String pSectionId) {
        mSectionId = pSectionId;
        mTitleFont = Settings.getGbsettingsSectionsTitlefont(pSectionId);
        mSubtitleFont = Settings.getGbsettingsSectionsSubtitlefont(pSectionId);
        mBorderColor = Settings.getGbsettingsSectionsBordercolor(pSectionId);
        mDividerType = Settings.getGbsettingsSectionsDividertype(pSectionId);
        mDividerColor = Settings.getGbsettingsSectionsDividercolor(pSectionId);
        mCellBackgroundColor = Settings.getGbsettingsSectionsCellbackgroundcolor(pSectionId);
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(pSectionId);
        mShowThumb = Settings.getGbsettingsSectionsShowthumb(pSectionId);
        mShowInfos = Settings.getGbsettingsSectionsShowinfos(pSectionId);
        mShowSummary = Settings.getGbsettingsSectionsShowsummary(pSectionId);
        mCesureOffset = Settings.getGbsettingsSectionsCesureoffset(pSectionId);
        // The bitmap is fetched by the section's configured image URL while the parameters are
        // made, so that work happens only once for each cached parameter set.
        mDefaultBitmap = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(pSectionId));
        return this;
    }
}
