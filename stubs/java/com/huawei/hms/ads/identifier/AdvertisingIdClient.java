// Stand-in for com.huawei.hms.ads.identifier.AdvertisingIdClient (not served): that platform's id service
// can't be had here, so the lookup fails with an IOException, as it does on a device without it.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("The advertising id service is not available on this device.");
    }

    public static final class Info {
        private Info() {
        }
    }
}
