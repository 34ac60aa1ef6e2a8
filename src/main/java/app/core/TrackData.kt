/*
 * Bundles activity name, partner data and type for tracking.
 */
package app.core

import androidx.annotation.Keep
import core.model.PartnerData
import tracking.ActivityType

@Keep
class TrackData(
    val currentActivity: String,
    val partnerData: PartnerData,
    val type: ActivityType
)
