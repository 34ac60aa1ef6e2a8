/*
 * Reads the leaflet deals list from AppState; the result may be null.
 */
package app.leaflet.detail

import app.core.LeafletDeal
import core.AppState

object SelectLeafletDeals : (AppState) -> List<LeafletDeal>? {
    override fun invoke(appState: AppState) = appState.leafletDeals
}
