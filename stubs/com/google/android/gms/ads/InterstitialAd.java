package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Mobile Ads, an ad service that is not rebuilt here: an interstitial loads at once
 * and showing it only logs.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        Log.i("InterstitialAd", "Showing interstitial " + adUnitId);
    }
}
