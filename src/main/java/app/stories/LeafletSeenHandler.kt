/*
 * Builds StoriesE.AddLeafletAsSeen from the held story's id and the given leaflet's leafletID,
 * then passes it to AppGlobals.checkNotFull.
 */
package app.stories

import app.actions.Story
import app.actions.StoryLeaflet
import app.core.StoriesE
import app.events.AppGlobals

class LeafletSeenHandler(
    private val story: Story
) : (StoryLeaflet) -> Unit {
    override fun invoke(leaflet: StoryLeaflet) {
        AppGlobals.checkNotFull(
            StoriesE.AddLeafletAsSeen(
                story.id,
                leaflet.leafletID
            )
        )
    }
}
