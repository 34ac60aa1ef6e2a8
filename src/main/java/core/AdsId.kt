package core

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext

// Falls back to "0" when ad tracking is limited or no id is available.
suspend fun getAdvertisingId(context: Context): String = withContext(IO) {
    // This runs on the IO dispatcher, whatever dispatcher the caller is on.
    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
    if (adInfo.isLimitAdTrackingEnabled) "0" else adInfo.id ?: "0"
}
