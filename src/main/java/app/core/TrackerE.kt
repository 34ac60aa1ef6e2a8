/*
 * Defines the tracker events a user session can send: a push event whose ids, status and url may
 * all be null, and a request to load a tracking pixel for a leaflet push.
 */
package app.core

import app.actions.PushStatus
import androidx.annotation.Keep
import app.atom.UserSession
import notifications.Destination

@Keep
sealed class TrackerE : UserSession {
    @Keep
    data class PushEvent(
        val type: PushStatus,
        val kimPushId: Int?,
        val kimCampaignId: Int?,
        val partnerNotificationId: String?,
        val partnerBookingId: String?,
        val status: Int?,
        val url: String?,
    ) : TrackerE()

    @Keep
    data class LoadTrackingPixel(
        val pixelUrl: String?,
        val type: PushStatus,
        val pushData: Destination.Leaflet,
    ) : TrackerE()
}
