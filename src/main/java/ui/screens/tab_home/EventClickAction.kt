/*
 * Click handler that opens an event's detail screen from a thumbnail of its id, name and image,
 * tagged with TabTallerio.
 */
package ui.screens.tab_home

import android.content.Context
import core.model.KimbinoEventThumbnail
import tabs.TabType
import ui.openEventDetail

class EventClickAction(
    private val context: Context,
    private val group: CategoriesComposeGroup,
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless group is an EventG.
        val event = (group as CategoriesComposeGroup.EventG).event
        context.openEventDetail(
            KimbinoEventThumbnail(event.id, event.name, event.image), tabType = TabType.TabTallerio
        )
    }
}
