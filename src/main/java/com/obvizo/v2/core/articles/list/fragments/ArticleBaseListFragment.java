package com.obvizo.v2.core.articles.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.FacebookNativeAdsManager;
import com.obvizo.v2.data.ads.GBNativeAd;
import com.obvizo.v2.data.ads.admob.AdmobInterstitialTempManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for article lists. It inserts at most one native ad into the items and opens the detail
 * screen chosen by the section's template.
 */
public abstract class ArticleBaseListFragment extends AbsBaseListFragment implements AdsManagerListener{

    protected FacebookNativeAdsManager bannerManager;
    protected GBNativeAd mGBNativeAd;



    public ArticleBaseListFragment() {
        super();
    }

    public ArticleBaseListFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume creates the ads manager, which reports back to this fragment. Later
        // resumes only refresh it.
        if(bannerManager == null){
            bannerManager = new FacebookNativeAdsManager(getActivity(), this);
        }else{
                bannerManager.refreshBanner(getActivity());
        }
    }

    /**
     * Performs action when the user clicks on a cell. Launches the detail activity with the relevant information.
     * This function can be overridden to add more actions
     *
     * @param cell The cell that was clicked
     * @param viewIndicator The list indicator attached to the cell
     * @param listPosition The index of the cell in the list
     */
    @Override
    protected void processOnCellClick(View cell, GBRecyclerViewIndicator viewIndicator, final int listPosition){

        //We must find the index in the full list of items, not just the visible one, and not the index inside the adapter.
        int itemPosition = getmItemsList().indexOf(viewIndicator.getObjectData());

        Intent intent;
        // Any template type not listed here opens the classic detail activity.
        SettingsConstants.TemplateType type = Settings.getGbsettingsSectionDetailTemplate(mSectionId);

        if (type == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP) {
            intent = new Intent(getActivity(), ArticleDetailToolbarUpActivity.class);
        } else if (type == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE) {
            intent = new Intent(getActivity(), ArticleDetailToolbarSwipeActivity.class);
        } else if (type == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID) {
            intent = new Intent(getActivity(), ArticleDetailToolbarAndroidActivity.class);
        } else {
            intent = new Intent(getActivity(), ArticleDetailClassicActivity.class);
        }

        //Create a list with all the items ids
        ArrayList<String> ids = new ArrayList<>();
        for (GBItem item : getmItemsList()){
            //But ignore the native ad items
            if(item != null && !item.getType().equals("facebooknativead")) {
                ids.add(item.getId());
            }
        }

        //Set intent parameters and start activity
        intent.putStringArrayListExtra("items_ids",ids);
        intent.putExtra("subsectionIndex", mSubsectionIndex);
        intent.putExtra("selectedItem", itemPosition);
        // The key is "sectionIndex", but the value is the section id string.
        intent.putExtra("sectionIndex", mSectionId);

        Activity activity = getActivity();
        activity.startActivity(intent);
        // The lateral transition is skipped when an interstitial is about to show.
        if(AdmobInterstitialTempManager.instance().willShowInterstitial() == false) {
            activity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation,
                    R.anim.activity_forward_exit_lateral_animation);
        }
    }

    @Override
    protected void onUpdateAdapterData(List<Object> listData){
        // Removing the ad first keeps it in the list only once. For example, with ad index 5, a
        // list of 3 gets the ad appended at position 3, and a list of 10 gets it inserted at
        // position 5. listData is modified in place.
        if (mGBNativeAd != null) {
            if (listData.contains(mGBNativeAd)) {
                listData.remove(mGBNativeAd);
            }

            if (listData.size() < mGBNativeAd.getIndex() + 1) {
                listData.add(mGBNativeAd);
            } else {
                listData.add(mGBNativeAd.getIndex(), mGBNativeAd);
            }
        }
        super.onUpdateAdapterData(listData);
    }

    @Override
    public void onAdExists(View v) {

    }

    @Override
    public void onAdExists(GBNativeAd ad) {
        // Ads with a negative index are ignored. A copy of the items is passed so the insertion
        // does not modify getmItemsList() itself.
        if(ad != null && ad.getIndex() >= 0) {
            mGBNativeAd = ad;
            onUpdateAdapterData(new ArrayList<Object>(getmItemsList()));
        }
    }

    @Override
    public void onAdFailed() {
    }

}
