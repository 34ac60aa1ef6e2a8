/*
 * Passes the leaflet at index in list to onClick, or null when list is null or index is out of
 * range.
 */
package app.stories

import app.actions.StoryLeaflet

class StoryLeafletClick(
    private val list: List<StoryLeaflet>?,
    private val index: Int,
    private val onClick: (StoryLeaflet?) -> Unit
) : () -> Unit {
    override fun invoke() {
        val leaflet = list?.getOrNull(index)
        onClick(leaflet)
    }
}
