// Stand-in for com.google.android.gms.ads.AdapterResponseInfo: the ad service can't be had here;
// the ad source an adapter response would name.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceName;

    AdapterResponseInfo(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }
}
