// Stand-in for com.google.android.gms.ads.AdRequest: the ad service can't be had here; a request
// carries nothing, and every load made with it ends in a no-fill error.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** No ad server is reachable here, so no device is registered as a test device. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
