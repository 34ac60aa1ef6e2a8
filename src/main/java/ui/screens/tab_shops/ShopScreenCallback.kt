/*
 * Handles three shop-screen events chosen by kind: storing a selected Category in Compose state,
 * installing a story back-press handler on the home activity, or unsubscribing from a shop's
 * favourites topic and logging that.
 */
package ui.screens.tab_shops

import androidx.compose.runtime.MutableState
import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.App

import com.google.firebase.messaging.FirebaseMessaging

import core.model.Category
import core.model.ShopID

import zalbeLor.FE
import zalbeLor.logAnalyticsEvent

import ui.BackPressAction
import ui.BottomBarNav
import ui.HomeActivity
import app.stories.StoriesItem
import app.activity.ActivityProvider

// kind selects which captured target the callback works on
class ShopScreenCallback(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * argument must match kind: a Category for 0, a Pair of story item and bottom bar for 1, a
     * ShopID otherwise; any mismatch throws ClassCastException.
     */
    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val category = argument as Category
                (target as MutableState<Category>).value = category
            }
            1 -> {
                val (storiesItem, bottomBarNav) = argument as Pair<StoriesItem, BottomBarNav>
                // Nothing is installed when the layout's activity is not a HomeActivity.
                val activity = ActivityProvider.getActivity(target as CoordinatorLayout) as? HomeActivity
                activity?.onBackPressedCallback =
                    BackPressAction(storiesItem, bottomBarNav, activity)

            }
            else -> {
                val shopID = (argument as ShopID).value
                // A ShopID with value 42 gives the topic "favorites_42".
                val topic = "favorites_$shopID"
                val app = target as App
                // The returned task is not awaited, so the logging below runs before
                // unsubscription finishes.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)

                app.analytics.logAnalyticsEvent(FE.RemoveSubscription(topic))
                timber.log.Timber.d("TOPICS: Unsubscribed from topic: $topic")
                timber.log.Timber.d("TOPICS: not unsubscribed because it is null")
            }
        }
    }
}
