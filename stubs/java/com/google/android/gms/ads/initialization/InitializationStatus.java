// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus: the ad service can't
// be had here; no ad network adapter is initialised, so the status carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
