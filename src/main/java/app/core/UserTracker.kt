/*
 * Pairs location data with the user's UUID string for tracking.
 */
package app.core

import androidx.annotation.Keep

@Keep
data class UserTracker(
    val locationData: LocationData,
    val userUUID: String
)
