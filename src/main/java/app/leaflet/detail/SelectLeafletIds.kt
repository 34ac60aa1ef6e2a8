/*
 * Reads the leaflet id list from AppState; the result may be null.
 */
package app.leaflet.detail

import core.AppState

object SelectLeafletIds : (AppState) -> List<LeafletId>? {
    override fun invoke(appState: AppState) = appState.leafletIds
}
