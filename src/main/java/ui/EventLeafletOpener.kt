/*
 * Reacts to a loaded categories result by finding the event whose id matches the destination and
 * opening its detail screen. A null result, a result with no timed value, or no matching event
 * leaves the screen unchanged.
 */
package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.atom.TypedBase
import app.atom.timedValueOrNull
import core.Categories
import core.model.KimbinoEventThumbnail
import tabs.TabType
import notifications.Destination

/**
 * Opens the event leaflet fullscreen
 */
class EventLeafletOpener(
    private val event: Destination.Event,
    private val layout: CoordinatorLayout,
) : (TypedBase<*, *>?) -> Unit {

    override fun invoke(result: TypedBase<*, *>?) {
        result?.let { baseResult ->
            baseResult.timedValueOrNull()?.let { value ->
                val categories = value as Categories
                // The first event whose id value equals the destination id wins, and only its id,
                // name and image are copied into the thumbnail.
                val eventThumbnail = categories.events
                    .find { it.id.value == event.id }
                    ?.let {
                        KimbinoEventThumbnail(
                            it.id,
                            it.name,
                            it.image
                        )
                    }
                if (eventThumbnail != null) {
                    // Always opens on the tallerio tab, whatever tab the event came from.
                    layout.context.openEventDetail(
                        eventThumbnail,
                        TabType.TabTallerio
                    )
                }
            }
        }
    }
}
