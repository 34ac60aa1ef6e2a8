package analytics

import androidx.annotation.Keep
import api.absoluteUrlText

/**
 * A pixel address that is requested when its leaflet is shown, if enabled. The address holds
 * [PLACEHOLDER] where the caller's value (an open timestamp or a tracking ID) goes.
 */
@Keep
data class TrackingPixel(
    val urlTemplate: String,
    val enabled: Boolean,
) {
    /** The address to request; it follows the app's host setting (see api.absoluteUrl). */
    fun url(value: String): String = absoluteUrlText(urlTemplate.replace(PLACEHOLDER, value), "pixel/")

    companion object {
        const val PLACEHOLDER = "[TIMESTAMP]"
    }
}
