package com.obvizo.v2.data.ads.admob;

/**
 * Stand-in for the interstitial ads network, which is not part of this build: no interstitial is
 * ever about to show.
 */
public class AdmobInterstitialTempManager {

    private static AdmobInterstitialTempManager sInstance;

    public static synchronized AdmobInterstitialTempManager instance() {
        if (sInstance == null) {
            sInstance = new AdmobInterstitialTempManager();
        }
        return sInstance;
    }

    public boolean willShowInterstitial() {
        return false;
    }
}
