/*
 * Asks Huawei Mobile Services for the advertising ID info. It logs any Exception as a warning and
 * returns null.
 */
package app.advertising

import android.content.Context
import timber.log.Timber
import com.huawei.hms.ads.identifier.AdvertisingIdClient

suspend fun getHuaweiAdvertisingInfoObject(context: Context): AdvertisingIdClient.Info? {
    return try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
        Timber.w("Caught getHuaweiAdvertisingInfoObject exception: $e")
        null
    }
}
