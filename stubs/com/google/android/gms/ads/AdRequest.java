package com.google.android.gms.ads;

/**
 * Stand-in for Mobile Ads, an ad service that is not rebuilt here: a request for an ad.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
