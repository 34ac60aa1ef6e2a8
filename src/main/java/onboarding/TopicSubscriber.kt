/*
 * Value is cast according to kind, so kind 0 needs a ContentScope and the others a String. The
 * name is prefixed with dev_, so foo becomes topic dev_foo. The subscription is requested and
 * logged at once, without waiting for its outcome.
 */
package onboarding

import app.activity.toAppCompatActivity
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import app.compose.ContentScope

/** Finishes the current activity, or subscribes to a dev test topic. */
private class TopicSubscriber(
    val kind: Int,
    private val value: Any
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                (value as ContentScope).context.toAppCompatActivity().finish()
            }
            else -> {
                val topic = "dev_" + (value as String)
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
                Log.d("Firebase_topics_subs", "TOPICS: Subscribed to new test topic: $topic")
            }
        }
    }
}
