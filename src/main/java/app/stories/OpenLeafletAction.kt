package app.stories

import android.content.Context
import androidx.compose.runtime.MutableState
import app.actions.StoryLeaflet
import app.activity.ActivityUtils
import core.model.LeafletType
import ui.legacyOpenLeaflet

class OpenLeafletAction (
    private val context: Context,
    private val selectedLeaflet: MutableState<StoryLeaflet?>,
) : () -> Unit {
    override fun invoke() {
        val leaflet = selectedLeaflet.value
        // Does nothing while no leaflet is selected. The leaflet opens with story_detail as its
        // screen source.
        if (leaflet != null) {
            legacyOpenLeaflet(
                ActivityUtils.toAppCompatActivity(context),
                leaflet.leafletID.value,
                type = LeafletType.LEAFLET,
                pageIndex = null,
                screenSource = "story_detail",
                pageName = null,
                48
            )
        }
    }
}
