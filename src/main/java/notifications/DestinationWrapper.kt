/*
 * Holds the fields of every Destination subtype in one flat shape, all nullable with null
 * defaults, with type naming the kind.
 */
package notifications

import androidx.annotation.Keep

@Keep
data class DestinationWrapper(
    val type: DestinationEnum,
    val id: Int? = null,
    val pushClick: String? = null,
    val pushSend: String? = null,
    val customUrl: String? = null,
    val url: String? = null,
    val kimPushId: Int? = null,
    val partnerNotificationId: String? = null,
    val partnerBookingId: String? = null,
    val kimCampaignId: Int? = null
)
