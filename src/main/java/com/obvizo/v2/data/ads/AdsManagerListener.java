/*
 * Callbacks for an ad request's outcome; the two onAdExists overloads separate a banner View from
 * a GBNativeAd.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

/**
 * What an ads manager reports: a banner view, a native ad, or that no ad came.
 */
public interface AdsManagerListener {

    void onAdExists(View pAdView);

    void onAdExists(GBNativeAd pAd);

    void onAdFailed();
}
