package app.advertising

import android.content.Context
import com.google.android.gms.internal.measurement.f1_2
import com.huawei.hms.ads.identifier.AdvertisingIdClient

suspend fun getHuaweiAdvertisingInfoObject(context: Context): AdvertisingIdClient.Info? {
    // Any exception is logged and yields null, so callers must treat null as no advertising info.
    return try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
        f1_2.l("Caught getHuaweiAdvertisingInfoObject exception: $e")
        null
    }
}
