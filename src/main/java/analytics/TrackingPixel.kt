package analytics

import androidx.annotation.Keep

/**
 * A pixel address that is requested when its leaflet is shown, if enabled. The address holds
 * [PLACEHOLDER] where the caller's value (an open timestamp or a tracking ID) goes.
 */
@Keep
data class TrackingPixel(
    val urlTemplate: String,
    val enabled: Boolean,
) {
    fun url(value: String): String = urlTemplate.replace(PLACEHOLDER, value)

    companion object {
        const val PLACEHOLDER = "[TIMESTAMP]"
    }
}
