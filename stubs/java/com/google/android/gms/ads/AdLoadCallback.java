// Stand-in for com.google.android.gms.ads.AdLoadCallback: the ad service can't be had here, so
// every load ends in onAdFailedToLoad with a no-fill error.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public AdLoadCallback() {
    }

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
