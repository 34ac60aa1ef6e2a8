/*
 * Holds latitude and longitude as Double values with value equality.
 */
package core

import androidx.annotation.Keep

@Keep
data class LatLon constructor(
    val lat: Double,
    val lon: Double
)
