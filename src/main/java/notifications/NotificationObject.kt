/*
 * Holds one parsed push notification's content and routing data, and turns it into the channel
 * name, channel ID and numeric notification ID used when it is posted. getChannelName and
 * toChannelId both switch on type: FAVORITE gets its own channel and title, while SHOP, SINGLE,
 * ALL and NO share one. getNotificationID switches on destination instead, so type and destination
 * together decide where a notification lands. destination is the only mutable property.
 */
package notifications

import android.content.Context
import androidx.annotation.Keep
import helpers.getStringCompat
import core.NotificationType
import core.NotificationType.ALL
import core.NotificationType.FAVORITE
import core.NotificationType.NO
import core.NotificationType.SHOP
import core.NotificationType.SINGLE
import sk.kimbinogreen.kimbino.R

@Keep
data class NotificationObject(
    val type: NotificationType = NotificationType.ALL,
    val title: String = "",
    val message: String = "",
    val shopId: Int? = null,
    val shopName: String? = null,
    var destination: Destination? = null,
    val messageLang: MessageLang? = null,
    val imageUrl: String? = null,
    val logoUrl: String? = null,
    val badges: Int? = null,
    val time:Long = getDebugTimeDelay()
) {
    /**
     * Channel ID returned by toChannelId for FAVORITE notifications only.
     */
    private val favoriteNotificationId = "favorite_notification_id"
    /**
     * Channel ID shared by the SHOP, ALL, SINGLE and NO types.
     */
    private val allNotificationsId = "all_notifications_id"

    /**
     * Gives the user-visible channel name paired with toChannelId, reading localized strings from
     * the given context.
     */
    fun getChannelName(context: Context): String {
        return when (this.type) {
                SHOP -> getStringCompat(R.string.categories_others, context)
                FAVORITE -> getStringCompat(R.string.favorites_tab_title, context)
                SINGLE -> getStringCompat(R.string.categories_others, context)
                ALL -> getStringCompat(R.string.categories_others, context)
                NO -> getStringCompat(R.string.categories_others, context)
        }
    }

    /**
     * Destinations carrying an id reuse it, so two Leaflet destinations with id 5 both give 5;
     * URL, HomePage and null map to the fixed values 2, 1 and 3. The numbers are not split by
     * destination kind, so a Shop with id 2 yields the same value as any URL destination.
     */
    fun getNotificationID(): Int {
        return when(destination){
            is Destination.Shop  -> (destination as Destination.Shop).id
            is Destination.Category -> (destination as Destination.Category).id
            is Destination.Leaflet  -> (destination as Destination.Leaflet).id
            is Destination.URL      -> 2
            is Destination.HomePage -> 1
            is Destination.Event    -> (destination as Destination.Event).id
            null                    -> 3
        }
    }
    /**
     * The when is exhaustive over NotificationType, so adding a type forces a choice of channel
     * here.
     */
    fun toChannelId(): String {
        return when (this.type) {
            FAVORITE -> favoriteNotificationId
            SHOP -> allNotificationsId
            ALL -> allNotificationsId
            SINGLE -> allNotificationsId
            NO -> allNotificationsId
        }
    }
}
