package app.leaflet.detail

import core.AppState

/**
 * Returns leafletDeals typed as Any?, so callers must cast it.
 */
object LeafletDealsSelector : (AppState) -> Any? {
  override operator fun invoke(state: AppState) = state.leafletDeals
}
