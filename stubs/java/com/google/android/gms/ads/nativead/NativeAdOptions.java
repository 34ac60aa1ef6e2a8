// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions: the ad service can't be had
// here; the default options, which carry nothing.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder() {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
