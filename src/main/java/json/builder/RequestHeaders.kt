/*
 * Builds the standard header set for API requests from the device locale and the Android release.
 */
package json.builder

import android.os.Build
import okhttp3.Headers
import java.util.Locale

object RequestHeaders {

    fun languageTag(): String {
        // Hyphens become underscores, so a tag like en-US is sent as en_US.
        return Locale.getDefault().toLanguageTag().replace("-", "_")
    }
    
    fun defaultHeaders(): Headers {
        val version = Build.VERSION.RELEASE
        return Headers.Builder().apply {
            add("Language", languageTag())
            add("Origin-Type", "android")
            add("OS-Version", version)
            add("Content-Type", "application/json; charset=UTF-8")
        }.build()
    }

}
