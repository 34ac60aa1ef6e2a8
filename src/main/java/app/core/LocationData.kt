/*
 * A latitude and longitude pair tagged with a LocationStrategy, IP_ADDRESS unless given.
 */
package app.core

import androidx.annotation.Keep

@Keep
data class LocationData(
    val latitude: Double,
    val longitude: Double,
    val strategy: LocationStrategy = LocationStrategy.IP_ADDRESS,
)
