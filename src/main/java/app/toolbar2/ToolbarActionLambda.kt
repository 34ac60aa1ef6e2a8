package app.toolbar2

import androidx.appcompat.widget.Toolbar
import app.activity.ActivityProvider
import app.ui.common2.DispatchLambda
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

/**
 * Lambda representing toolbar action
 */
class ToolbarActionLambda(
     target : Any?,
     matchOn : Int
) : () -> Unit {

    /**
     * target for particular case
     */
    private val target : Any? = target

    /**
     * Selects which action is run on invoke
     */
    private val matchOn = matchOn

    /**
     * The target's type must match matchOn: Toolbar for 0, String for 1, DispatchLambda for 2, and
     * a () -> Unit otherwise. A mismatch throws ClassCastException here, not at construction.
     */
    override fun invoke() {
        when (matchOn) {
            // close with back button
            0 -> ActivityProvider.getActivity(target as Toolbar).onBackPressed()
            // unsubscribe from test
            1 -> {
                // For example, target "42" gives topic "dev_42".
                val topic = "dev_${target as String}"
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                Timber.d("TOPICS: Unsubscribed from test topic: $topic")
            }
            // dispatch
            2 -> (target as DispatchLambda).invoke()
            // action
            else -> (target as () -> Unit).invoke()
        }
    }

}
