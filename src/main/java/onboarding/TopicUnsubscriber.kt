package onboarding

import app.ui.screens.onboarding.ForgotPasswordModel
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

/** Topic unsubscribe + forgot-password submit actions. */
private class TopicUnsubscriber(
    val kind: Int,
    private val value: Any
) : () -> Any? {
    /**
     * Kind 0 submits a ForgotPasswordModel's reset request, kind 1 returns a KProperty0's
     * delegate, and any other kind unsubscribes from the dev_-prefixed topic.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (value as ForgotPasswordModel).submitResetPassword()
                return Unit
            }
            1 -> {
                val property = value as kotlin.reflect.KProperty0<*>
                // Under kotlin-reflect this returns null for a property that is not delegated.
                return property.getDelegate()
            }
            else -> {
                val name = value as String
                val topic = "dev_" + name
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                // The log shows the bare name while the request used dev_ plus that name, and it
                // is written without waiting for the unsubscribe to finish.
                Timber.d("TOPICS: Unsubscribed from test topic: $name")
                return Unit
            }
        }
    }
}
