// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback: the ad service can't be
// had here, so only onAdFailedToLoad (no fill) is ever called.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {

    public RewardedAdLoadCallback() {
    }
}
