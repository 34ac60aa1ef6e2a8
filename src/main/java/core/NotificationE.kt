/*
 * Defines UserSession events for push notifications: subscribing to push or to a topic, reporting
 * a subscription result, updating or changing the Firebase token, and clearing an error.
 */
package core

import androidx.annotation.Keep
import app.atom.ErrorWithMsg
import app.atom.Outcome
import app.atom.UserSession
import core.model.FirebaseToken

@Keep
sealed class NotificationE : UserSession {

    @Keep
    data object SubscribeToPushNotification : NotificationE()

    @Keep
    data class SubscribeToNotificationTopic(
        val notificationOption: String,
    ) : NotificationE()

    /**
     * Carries both the token and the Outcome of the subscription.
     */
    @Keep
    data class SubscribeFinished(
        val token: FirebaseToken,
        val result: Outcome<ErrorWithMsg, Unit>,
    ) : NotificationE()


    @Keep
    data object UpdateFirebaseToken : NotificationE()

    @Keep
    data class TokenChanged(val token: FirebaseToken) : NotificationE()

    @Keep
    data object CleanError : NotificationE()
}
