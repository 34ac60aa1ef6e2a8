/*
 * Holds a leaflet's ID, name and thumbnail for one story entry.
 */
package app.actions

import core.model.LeafletID

data class StoryLeaflet(
    val leafletID: LeafletID,
    val name: String,
    val thumbnail: String
)
