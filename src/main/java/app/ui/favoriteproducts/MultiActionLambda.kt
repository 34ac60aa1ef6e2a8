/*
 * Groups five unrelated no-argument actions behind one mode switch, casting the single stored
 * value to whatever the chosen branch needs. The result type is Any: branches 0 and 2 return an
 * object (a ViewModelStore, a FirebaseAnalytics instance), while the others only run side effects
 * and return Unit. A mode that doesn't match the value's type fails with ClassCastException.
 */
package app.ui.favoriteproducts

import analytics.AnalyticsContext
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.activity.ActivityUtils
import app.ui.helpers.getStringCompat
import app.ui.helpers.showAlertDialog
import cities.CityItemClickHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import onboarding.DataStoreFactory
import sk.kimbinogreen.kimbino.R

internal class MultiActionLambda(
    private val value: Any,
    private val mode: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (mode) {
        0 -> (value as AppCompatActivity).viewModelStore
        1 -> {
            (value as CityItemClickHandler).invoke()
            Unit
        }
        2 -> {
            val context = (value as AnalyticsContext).context
            FirebaseAnalytics.getInstance(context.applicationContext)
        }
        3 -> {
            // The value gets the prefix dev_, so "x" becomes topic "dev_x"; unsubscribeFromTopic
            // returns a Task that is not awaited, so the log line runs before the unsubscribe
            // finishes.
            val topic = "dev_" + (value as String)
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            timber.log.Timber.d("TOPICS: Unsubscribed from test topic: " + topic)
            Unit
        }
        else -> {
            // Any mode above 3 asks the user to confirm a country change, in a dialog attached to
            // the AppCompatActivity found from this context, with DataStoreFactory(context, 2) as
            // the confirm action.
            val context = value as Context
            showAlertDialog(
                activity = ActivityUtils.findAppCompatActivity(context),
                title = getStringCompat(R.string.location_settings_change_country_title, context),
                message = getStringCompat(R.string.location_settings_change_country_message, context),
                confirmText = getStringCompat(R.string.location_settings_change_country_confirm, context),
                cancelText = getStringCompat(R.string.back, context),
                onConfirm = DataStoreFactory(context, 2),
            )
            Unit
        }
    }
}
