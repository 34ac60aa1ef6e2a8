/*
 * Notification details carried into HomeActivity as Gson JSON, with @Keep so the field names stay
 * stable for that JSON.
 */
package ui

import androidx.annotation.Keep
import core.NotificationType
import notifications.DestinationWrapper

@Keep
internal data class HomeParams(
    @Keep val notificationType: NotificationType?,
    @Keep val notificationImageUrl: String? = null,
    @Keep val notificationLogoUrl: String? = null,
    @Keep val notificationShopId: Int?,
    @Keep val notificationDestination: DestinationWrapper?
)
