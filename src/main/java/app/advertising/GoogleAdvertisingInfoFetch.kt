/*
 * Asks Google Play services for the advertising ID info. Any Exception is logged as a warning and
 * turned into a null result.
 */
package app.advertising

import android.content.Context
import timber.log.Timber

@Suppress("DEPRECATION")
suspend fun getGoogleAdvertisingInfoObject(context: Context): com.google.android.gms.ads.identifier.AdvertisingIdClient.Info? {
    return try {
        com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context)
    } catch (e: Exception) {
        Timber.w("Caught getGoogleAdvertisingInfoObject exception: $e")
        null
    }
}
