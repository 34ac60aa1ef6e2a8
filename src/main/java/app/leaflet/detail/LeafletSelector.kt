/*
 * Selector that picks the cached leaflet detail for a deal's brochure id out of AppState.
 */
package app.leaflet.detail

import app.atom.timedValueOrNull
import app.core.LeafletDeal
import core.AppState
import core.model.LeafletDetail

class LeafletSelector(val deal: LeafletDeal) : (AppState) -> LeafletDetail.Leaflet? {
    override fun invoke(state: AppState): LeafletDetail.Leaflet? {
        // A missing map entry, or a null from timedValueOrNull, ends as null. A present value that
        // is not a Leaflet, such as Interactive, also yields null.
        val d = state.leafletDetails[deal.brochureId]?.timedValueOrNull()
        return when (d) {
            is LeafletDetail.Leaflet -> d
            else -> null
        }
    }
}
