package app.actions

import core.model.LeafletID

/**
 * Holds a list of leaflet IDs, empty by default.
 */
data class DealsIds(
   val leafletIds: List<LeafletID> = listOf()
)
