package notifications

import androidx.annotation.Keep
import app.events.uuid
import time.currentTimestamp

/**
 * Sealed, so a when over Destination must cover every subtype listed here.
 */
@Keep
sealed class Destination {
    @Keep
    object HomePage : Destination()

    @Keep
    data class Event(val id: Int) : Destination()

    @Keep
    data class Shop(val id: Int) : Destination()

    @Keep
    data class Category(val id: Int) : Destination()

    @Keep
    data class Leaflet(
        val id: Int,
        val kimCampaignId: Int?,
        val kimPushId: Int?,
        val pushClick: String?,
        val pushSend: String?,
        val customUrl: String?,
        val partnerNotificationId: String?,
        val partnerBookingId: String?
    ) : Destination() {
        // Tracking URLs with the timestamp and user id placeholders filled in
        val pushClickUrl: String?
            get() = pushClick?.replace("%TIMESTAMP%", currentTimestamp())?.replace("%UID%", getUserId())

        /**
         * Computed on every read, so each access takes a fresh timestamp; null when pushSend is
         * null.
         */
        val pushSendUrl: String?
            get() = pushSend?.replace("%TIMESTAMP%", currentTimestamp())?.replace("%UID%", getUserId())
    }

    @Keep
    data class URL(val url: String) : Destination()
}

/** The id that tracking URLs report for this installation: the app's stored UUID. */
private fun getUserId(): String = uuid
