/*
 * Receives Firebase Cloud Messaging messages, turns data payloads into a NotificationObject, logs
 * receipt, and decides from its type and available text whether to show it. A shown notification
 * gets a title chosen by type, a content intent that opens the home screen through a task stack,
 * and on Android O and later a channel from toChannelId and getChannelName. Posting runs in a
 * coroutine launched from GlobalScope. A new registration token is dispatched as a TokenChanged
 * action.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.GROUP_ALERT_SUMMARY
import androidx.core.app.NotificationManagerCompat
import app.actions.PushStatus
import app.core.TrackerE
import app.events.analytics
import app.events.checkNotFull
import app.events.AppGlobals.stateStore
import app.ui.helpers.getColorOrDefault
import helpers.getStringCompat
import helpers.logValue
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import core.NotificationE
import core.NotificationType.ALL
import core.NotificationType.FAVORITE
import core.NotificationType.NO
import core.NotificationType.SHOP
import core.NotificationType.SINGLE
import core.model.FirebaseToken
import zalbeLor.FE
import zalbeLor.NotState
import zalbeLor.logAnalyticsEvent
import zalbeLor.logNotificationState
import java.util.Locale
import sk.kimbinogreen.kimbino.R
import ui.createHomeIntent

class NotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        // The locale's language code is the key looked up in the payload's langMap.
        val language = Locale.getDefault().language
        val session = stateStore.value.session
        val notificationToSend = message.data

        // Messages with an empty data map skip all of this and are only logged.
        if (notificationToSend.isNotEmpty()) {
            val baseContext = baseContext
            val notification = parseNotificationMessage(message, baseContext, language)

            val wrapper = notification.destination?.toDestinationWrapper()
            // Every parsed data message is recorded as RECEIVED, along with whether it has an
            // image or logo, before any decision to show it.
            analytics.logNotificationState(NotState.RECEIVED, (stateStore.value).countryID.value, notification.type.name, notification.imageUrl != null, notification.logoUrl != null, wrapper)

            // track leaflet receive
            (notification.destination as? Destination.Leaflet)?.let {
                // Leaflet destinations also fire their tracking pixel with RECEIVED status.
                checkNotFull(TrackerE.LoadTrackingPixel(it.pushSendUrl, PushStatus.RECEIVED, it))
            }
            logValue(notificationToSend, "data message received")
            val sendEventMs = notificationToSend["NOTIFICATION_EVENT_KEY"]

            if ("newLeaflet" == sendEventMs) {
            }

            val messageFound = notification.messageLang
            val deviceLanguage: String?

            deviceLanguage = if (messageFound?.langMap?.get(language)?.title != null && messageFound.langMap?.get(language)?.body != null &&
                (messageFound.langMap?.get(language)?.title != "" || messageFound.langMap?.get(language)?.body != "")
            ) {
                // The locale entry qualifies when both title and body are non-null and at least
                // one is non-empty; the value taken is then the payload's deviceLang, not the
                // locale code.
                messageFound.deviceLang
            } else if (messageFound?.langMap?.get("en")?.title != null && messageFound.langMap?.get("en")?.body != null
                && (messageFound.langMap?.get("en")?.title != "" || messageFound.langMap?.get("en")?.body != "")
            ) {
                "en"
            } else {
                // Null means neither the locale entry nor the "en" entry has usable text.
                null
            }

            // Only three cases get past this check: FAVORITE always, SINGLE when deviceLanguage is
            // non-null, and SHOP when shopName is non-null. For example, ALL enters here, fails
            // type != SHOP, and returns; SHOP without a name also returns, but first logs the
            // missing parameter.
            if (notification.type != FAVORITE && (notification.type != SINGLE || deviceLanguage == null)) {
                if (notification.type != SHOP || notification.shopName == null) {
                    if (notification.type == SHOP) {
                        analytics.logAnalyticsEvent(FE.MissingNotificationParameter("shop_name"))
                        logValue(this, "Missing shop name parameter")
                    }
                    logValue(this, "Notification not shown")
                    return
                }
            }

            if (notification.type == SINGLE) {
                // Stores the chosen language so the title lookup below reads the same langMap
                // entry that passed the check.
                notification.messageLang?.deviceLang = deviceLanguage ?: "en"
            }

            val notificationBuilder = NotificationCompat.Builder(this)
            notificationBuilder.setAutoCancel(true)
            var currentMessage = ""
            notificationBuilder.setSmallIcon(R.drawable.logo_notification_small)
            notificationBuilder.setColor(getColorOrDefault(R.color.colorAccent, this))

            when (notification.type) {
                ALL -> {
                    currentMessage = getStringCompat(R.string.notification_title, this)
                }
                SINGLE -> {
                    val messageLang = notification.messageLang
                    // Falls back to an empty title if that entry has no title.
                    currentMessage = messageLang?.langMap?.get(messageLang.deviceLang)?.title ?: ""
                }
                SHOP -> {
                    currentMessage = notification.shopName?:""
                }
                FAVORITE -> {
                    currentMessage = getStringCompat(R.string.notification_title, this)
                }
                NO -> {
                    // nothing to show
                }
            }
            notificationBuilder.setContentTitle(currentMessage)
            notificationBuilder.setContentText(getNotificationContent(this, notification))



            var intent = createHomeIntent(notification.type, notification.imageUrl, notification.logoUrl, notification.shopId, notification.destination?.toDestinationWrapper())
            // setFlags replaces any flags createHomeIntent set, leaving only
            // FLAG_ACTIVITY_NEW_TASK.
            intent = intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // The millisecond clock truncated to its low 32 bits serves as the PendingIntent
            // request code, so each notification gets its own PendingIntent rather than
            // FLAG_UPDATE_CURRENT rewriting the previous one's extras.
            val notificationId = System.currentTimeMillis().toInt()

            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addNextIntentWithParentStack(intent)

            // FLAG_IMMUTABLE stops receivers from changing the intent and is required for targets
            // on Android 12 and later.
            val resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            notificationBuilder.setContentIntent(resultPendingIntent)
            notificationBuilder.setGroup("kimbino")
            // The posted notification's ID comes from the destination, not from the time-based
            // request code above.
            val notificationIntId = notification.getNotificationID()
            // Channels exist only from API 26; creating an existing channel ID again adds no
            // channel and can only update its name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannelId = notification.toChannelId()
                val channel: NotificationChannel = NotificationChannel(notificationChannelId, notification.getChannelName(this), NotificationManager.IMPORTANCE_DEFAULT)

                // Within the group, only the summary plays sound and vibration; child
                // notifications post silently.
                notificationBuilder.setGroupAlertBehavior(GROUP_ALERT_SUMMARY)

                val manager = NotificationManagerCompat.from(this)

                manager.createNotificationChannel(channel)

                notificationBuilder.setChannelId(notificationChannelId)
            }


            // Launched without waiting, so onMessageReceived returns while posting may still be
            // running; the coroutine and the rest of this method share notificationBuilder.
            GlobalScope.launch {
                showNotification(this@NotificationService, notification, notificationBuilder, notificationIntId)
            }
            // Lets the expanded notification show the full content text instead of one truncated
            // line.
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(getNotificationContent(this, notification)))
        } else {
            // Messages with an empty data map are only logged, never shown here.
            logValue(message, "message received")
        }
    }


    /**
     * Called if the FCM registration token is updated.
     */
    override fun onNewToken(token: String) {
        // The raw token is wrapped and dispatched through checkNotFull as a TokenChanged action.
        val firebaseToken = FirebaseToken(token)
        checkNotFull(NotificationE.TokenChanged(firebaseToken))
        TokenLogTask(token)
    }

}
