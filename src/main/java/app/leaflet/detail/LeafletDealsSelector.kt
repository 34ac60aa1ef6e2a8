package app.leaflet.detail

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.core.LeafletDeal
import core.AppState

/**
 * Returns the state's leaflet deals response, null before any load.
 */
object LeafletDealsSelector : (AppState) -> TypedBase<ErrorWithMsg, List<LeafletDeal>>? {
  override operator fun invoke(state: AppState) = state.leafletDeals
}
