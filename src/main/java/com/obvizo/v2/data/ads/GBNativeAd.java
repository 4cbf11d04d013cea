/*
 * Carries a native ad's title, call to action, image URL and click URL as a GBItem of type TYPE,
 * so it can sit in a list among content items. mIndex is the list position it is shown at, and
 * registerViewForClick makes any view open the click URL.
 */
package com.obvizo.v2.data.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvizo.v2.core.data.models.content.GBItem;

/**
 * A native ad, shown as an item of a list at its index.
 */
public class GBNativeAd extends GBItem {

    /**
     * Passed as the GBItem type of every native ad.
     */
    public static final String TYPE = "facebooknativead";

    private final String mTitle;
    private final String mCallToAction;
    private final String mImageUrl;
    private final String mClickUrl;
    /**
     * Fixed at construction; nothing here checks it against the list's length.
     */
    private final int mIndex;

    public GBNativeAd(String pId, String pTitle, String pCallToAction, String pImageUrl, String pClickUrl, int pIndex) {
        super(pId, TYPE);
        mTitle = pTitle;
        mCallToAction = pCallToAction;
        mImageUrl = pImageUrl;
        mClickUrl = pClickUrl;
        mIndex = pIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * A tap on the view opens the ad's click URL.
     */
    public void registerViewForClick(View pView) {
        pView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mClickUrl));
                // Needed because the view's context may not be an Activity, and starting an
                // activity from another context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });
    }
}
