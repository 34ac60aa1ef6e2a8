// Stand-in for com.google.android.gms.ads.LoadAdError: the ad service can't be had here; every
// load reports one of these (no fill).
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public final class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, @Nullable AdError cause,
                       @Nullable ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

}
