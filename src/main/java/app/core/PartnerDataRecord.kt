/*
 * Bundles an ActivityType, a current-activity string and its PartnerData as one value.
 */
package app.core

import androidx.annotation.Keep
import core.model.PartnerData
import tracking.ActivityType

@Keep
data class PartnerDataRecord(
    val type: ActivityType,
    val currentActivity: String,
    val partnerData: PartnerData,
)
