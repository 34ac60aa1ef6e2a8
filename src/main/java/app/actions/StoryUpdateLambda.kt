/*
 * Groups five small actions behind one function type, chosen by kind. Kinds 0 and 1 return an
 * updated AppState, 2 writes a flag into a shared BooleanRef, 3 reacts to the session counter, and
 * any other kind subscribes to a per-shop Firebase messaging topic. captures holds whatever the
 * chosen branch needs, so each kind must be built with the matching object or its cast throws. The
 * one-argument constructor picks kind 0.
 */
package app.actions

import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.App
import app.ui.common2.MultiActionLambda2
import com.google.firebase.messaging.FirebaseMessaging
import app.atom.Content
import app.atom.StateAtom
import app.atom.timedValueOrNull
import core.AppState
import core.CityList
import core.SessionRunCounter
import core.model.LeafletID
import core.model.ShopID
import zalbeLor.FE
import zalbeLor.trackEvent
import kotlin.jvm.internal.Ref
import timber.log.Timber
import ui.SessionCounterAction

class StoryUpdateLambda(captures: Any?, kind: Int) : (Any?) -> Any? {
    constructor(captures: Any?) : this(captures, 0)

    @JvmField val kind = kind
    @JvmField val captures = captures

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = arg as AppState
                val captures = captures as Set<LeafletID>
                // Removes the captured tallerio from every story and drops stories left with none.
                // For example, tallerio 1 and 2 with captured {2} keep 1, and captured {1, 2}
                // drops the story. If no stories are loaded, the result is an empty list.
                val updatedList = state.stories?.timedValueOrNull()
                    ?.mapNotNull { story ->
                        val updatedStory = story.copy(
                            storyTallerio = story.storyTallerio.filterNot { it.leafletID in captures }
                        )
                        if (updatedStory.storyTallerio.isEmpty()) null else updatedStory
                    } ?: emptyList()

                // Stories are set to a Content in every case, even when none were loaded before.
                state.copy(stories = Content(updatedList))
            }
            1 -> {
                val state = arg as AppState
                val captures = captures as StateAtom<AppState>
                // The current city and the city list for the captured state's country both lose
                // their distance values; a country with no loaded list gets an empty CityList.
                val id = state.currentCity?.copy(distance = null)
                val list = state.cityList[captures.value.countryID]?.timedValueOrNull()?.cityList?.map {
                    it.copy(distance = null)
                } ?: emptyList()
                // The new cityList map starts from the captured atom's map, not from arg, with
                // only this country's entry replaced.
                state.copy(currentCity = id, cityList = captures.value.cityList +
                    (captures.value.countryID to Content(CityList(list))))
            }
            2 -> {
                val isVisible = arg as Boolean
                val captures = captures as Ref.BooleanRef
                // Stores the latest visibility in the shared ref, so other code holding the same
                // BooleanRef sees it after this runs.
                captures.element = isVisible
                Unit
            }
            3 -> {
                val isFirstTimeUp = arg as SessionRunCounter
                val captures = captures as CoordinatorLayout
                // Acts only from the third session on (numberOfSessionRan 3 qualifies, 2 does
                // not), and only while the rating dialog has not been shown.
                if (isFirstTimeUp.numberOfSessionRan > 2) {
                    if (!isFirstTimeUp.nutRatingDialogShown) {
                        SessionCounterAction.sessionCounterAction()
                        // The layout becomes visible 20000 ms, that is 20 seconds, after this is
                        // posted to the view.
                        captures.postDelayed({
                            captures.visibility = View.VISIBLE
                        }, 20000L)
                    }
                }
                // Runs in every case, whether or not the dialog branch fired.
                MultiActionLambda2(3, isFirstTimeUp)()
                Unit
            }
            else -> {
                val shopID = arg as ShopID
                // The topic is the prefix plus the shop's numeric value, e.g. ShopID 42 gives
                // favorites_42.
                val topic: String? = "favorites_${shopID.value}"
                val app = captures as App
                if (topic != null) {
                    // The Task returned here is not awaited, so the analytics event and the log
                    // line are sent whether or not the subscription succeeds.
                    FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    trackEvent(app.analytics, FE.AddSubscription(topic))
                    Timber.d("TOPICS: Subscribed to new topic: $topic")
                } else {
                    Log.d("Firebase_topics_subs", "TOPICS: not subscribed because it is null")
                }
                Unit
            }
        }
    }
}
