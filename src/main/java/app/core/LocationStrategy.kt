/*
 * Lists the four strategy values a LocationData can carry; IP_ADDRESS is its default.
 */
package app.core

import androidx.annotation.Keep

@Keep
enum class LocationStrategy {
    USER_INPUT,
    DEVICE,
    IP_ADDRESS,
    FALLBACK,
}
