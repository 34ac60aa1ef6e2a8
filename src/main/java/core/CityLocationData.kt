/*
 * Latitude and longitude of a city, both held as Doubles.
 */
package core

import androidx.annotation.Keep

@Keep
data class CityLocationData(
    val latitude: Double,
    val longitude: Double
)
