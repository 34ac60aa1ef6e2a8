// Stand-in for com.google.android.gms.ads.FullScreenContentCallback: the ad service can't be had
// here, so no full-screen ad is ever shown and these are never called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public FullScreenContentCallback() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
