/*
 * Reacts to a change of leaflet within a story: it logs a view event, stores the new selection in
 * shared state and notifies an optional listener.
 */
package app.stories

import android.content.Context
import androidx.compose.runtime.MutableState
import app.actions.Story
import app.actions.StoryLeaflet
import app.events.AppGlobals.analytics as getAnalytics3
import zalbeLor.FE
import zalbeLor.logAnalyticsEvent

class LeafletSelectedHandler(
    private val context: Context,
    private val story: Story,
    private val selected: MutableState<StoryLeaflet?>,
    private val onSelected: ((StoryLeaflet) -> Unit)?
) : (StoryLeaflet?) -> Unit {
    override fun invoke(it: StoryLeaflet?) {

        // The event is logged only when both the leaflet and its ID are non-null, and it is logged
        // before the state update.
        it?.leafletID?.let { id ->
            getAnalytics3(context).logAnalyticsEvent(
                FE.StoryLeafletViewed(
                    story.id,
                    id
                )
            )
        }

        selected.value = it

        // A null selection still clears the state, but the listener never receives null.
        if (it != null) {
            onSelected?.invoke(it)
        }
    }
}
