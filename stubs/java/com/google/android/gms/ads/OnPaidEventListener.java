// Stand-in for com.google.android.gms.ads.OnPaidEventListener: the ad service can't be had here, so
// no ad earns anything and this is never called.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
