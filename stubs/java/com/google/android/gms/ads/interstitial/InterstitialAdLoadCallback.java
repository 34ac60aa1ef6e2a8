// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback: the ad service
// can't be had here, so only onAdFailedToLoad (no fill) is ever called.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {

    public InterstitialAdLoadCallback() {
    }
}
