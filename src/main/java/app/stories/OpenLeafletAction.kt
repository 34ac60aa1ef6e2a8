/*
 * Opens the currently selected story leaflet as a standard leaflet screen, reading the selection
 * from shared state when invoked rather than when constructed.
 */
package app.stories

import android.content.Context
import androidx.compose.runtime.MutableState
import app.actions.StoryLeaflet
import app.activity.ActivityUtils
import core.model.LeafletType
import ui.openLeaflet

class OpenLeafletAction (
    private val context: Context,
    private val selectedLeaflet: MutableState<StoryLeaflet?>,
) : () -> Unit {
    override fun invoke() {
        val leaflet = selectedLeaflet.value
        // Does nothing while no leaflet is selected.
        if (leaflet != null) {
            // The context goes through ActivityUtils to reach the activity that opens the leaflet;
            // only the ID's value is passed, and destination and date stay null.
            ActivityUtils.toAppCompatActivity(context).openLeaflet(
                leaflet.leafletID.value,
                LeafletType.LEAFLET,
                destination = null,
                dateString = null
            )
        }
    }
}
