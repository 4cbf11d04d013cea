package com.obvizo.v2.data.ads;

import android.app.Activity;

import com.obvizo.v2.data.Settings;

import org.json.JSONObject;

/**
 * Stand-in for the native ads network, which is not part of this build. It hands its listener
 * the one ad that the "nativeAd" block of the app settings describes, or reports a failure where
 * the settings have none.
 */
public class FacebookNativeAdsManager {

    private final AdsManagerListener mListener;

    public FacebookNativeAdsManager(Activity pActivity, AdsManagerListener pListener) {
        mListener = pListener;
        refreshBanner(pActivity);
    }

    public void refreshBanner(Activity pActivity) {
        JSONObject ad = Settings.getGbsettingsNativead();
        if (ad == null) {
            mListener.onAdFailed();
        } else {
            mListener.onAdExists(new GBNativeAd("nativead", ad.optString("title"), ad.optString("calltoaction"),
                    ad.optString("imageurl"), ad.optString("clickurl"), ad.optInt("index")));
        }
    }
}
