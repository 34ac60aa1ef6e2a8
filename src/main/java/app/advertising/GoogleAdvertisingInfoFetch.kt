package app.advertising

import android.content.Context
import com.google.android.gms.internal.measurement.f1_2

@Suppress("DEPRECATION")
suspend fun getGoogleAdvertisingInfoObject(context: Context): a4.b.a_2? {
    // Any exception is logged and becomes null, so callers must handle null.
    return try {
        a4.b.a(context)
    } catch (e: Exception) {
        f1_2.l("Caught getGoogleAdvertisingInfoObject exception: $e")
        null
    }
}
