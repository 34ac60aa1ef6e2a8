/*
 * Pairs a type string with a LatLon coordinate value.
 */
package core

import androidx.annotation.Keep

@Keep
data class Geo constructor(
    val type: String,
    val coordinates: LatLon
)
