// Stand-in for com.google.android.gms.ads.AdListener: the ad service can't be had here, so a
// listener only ever hears onAdFailedToLoad with a no-fill error.
package com.google.android.gms.ads;

public abstract class AdListener {

    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }
}
