// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener: the ad
// service can't be had here; told once MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
