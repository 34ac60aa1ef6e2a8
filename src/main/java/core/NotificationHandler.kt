package core

import app.atom.IdleResult
import app.atom.StateAtom
import app.atom.toResultValue
import app.atom.update
import app.events.AppGlobals
import com.google.firebase.messaging.FirebaseMessaging
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * The NotificationE events. The backend path that takes the push token ([FirebaseTokenBody]) is
 * not known, so no event sends it: each does only its work on the store and on the push topics.
 */
suspend fun handleNotification(store: StateAtom<AppState>, client: OkHttpClient, event: NotificationE) {
    when (event) {
        is NotificationE.TokenChanged -> {
            // A new token is kept (App stores it under "fire_token") and registered again.
            store.update { copy(notifications = notifications.copy(latestFirebaseToken = event.token)) }
            AppGlobals.checkNotFull(NotificationE.SubscribeToPushNotification)
        }

        NotificationE.UpdateFirebaseToken -> {
            // The time of the last token refresh; the token itself arrives through TokenChanged.
            store.update { copy(notifications = notifications.copy(refreshTimestamp = System.currentTimeMillis())) }
        }

        NotificationE.SubscribeToPushNotification -> {
            val token = store.value.notifications.latestFirebaseToken
            Timber.d("Push token ${if (token == null) "not known yet" else "known"}; no endpoint takes it")
        }

        is NotificationE.SubscribeToNotificationTopic -> {
            FirebaseMessaging.getInstance().subscribeToTopic(event.notificationOption)
        }

        is NotificationE.SubscribeFinished -> {
            val subscribe = event.result.toResultValue(IdleResult)
            store.update {
                copy(
                    notifications = notifications.copy(latestFirebaseToken = event.token, subscribe = subscribe),
                    subscribeNotification = subscribe,
                )
            }
        }

        NotificationE.CleanError -> {
            store.update { copy(notifications = notifications.copy(subscribe = null), subscribeNotification = null) }
        }
    }
}
