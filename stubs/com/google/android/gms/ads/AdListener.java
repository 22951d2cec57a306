package com.google.android.gms.ads;

/**
 * Stand-in for Mobile Ads, an ad service that is not rebuilt here: told when an ad has loaded.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
