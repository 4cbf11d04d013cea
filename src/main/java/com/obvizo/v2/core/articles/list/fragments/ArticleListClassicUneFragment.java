/*
 * An article list fragment that uses the classic Une recycler adapter and adjusts its layout from
 * the section settings after the base fragment builds the view. When the section's navbar effect
 * is transparent, the view under the navbar is hidden; then the section's four margins are
 * applied, with the top margin forced to zero whenever search is enabled.
 */
package com.obvizo.v2.core.articles.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.adapters.ArticleListClassicUneRecyclerAdapter;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ArticleListClassicUneFragment extends ArticleBaseListFragment {

    public ArticleListClassicUneFragment()
    {
        super();
    }

    public ArticleListClassicUneFragment(String pSectionId, int pSubsectionIndex)
    {
        super(pSectionId, pSubsectionIndex);

    }

    /**
     * Called by the base list fragment to obtain the adapter for the section.
     */
    @Override
    protected GBBaseRecyclerAdapter<Object> generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        return new ArticleListClassicUneRecyclerAdapter(searchMulticatListFragment, sectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootContainer = super.onCreateView(inflater, container, savedInstanceState);

        // This must run after super.onCreateView, which builds the views that mUnderNavbar and
        // setTemplateMargins work on.
        if (Settings.getGbsettingsSectionsNavbarEffect(mSectionId) == SettingsConstants.NavbarEffect.TRANSPARENT) {
            mUnderNavbar.setVisibility(View.GONE);
        }

        // With search enabled, the top margin is 0; otherwise the section's configured top margin
        // is used.
        int marginTop = mSearchEnabled?0:Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        setTemplateMargins(marginLeft, marginTop , marginRight, marginBottom);

        return rootContainer;
    }
}
