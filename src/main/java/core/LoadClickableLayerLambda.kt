package core

import app.atom.ErrorWithMsg
import app.atom.Outcome
import app.atom.StateAtom
import core.model.ClickableLayer
import core.model.LeafletID
import okhttp3.OkHttpClient

/**
 * Reads the current country, then loads the clickable layer of the leaflet.
 */
fun reloadClickableLayer(
    scope: OkHttpClient,
    leafletId: LeafletID,
    layer: AreaID,
    stateHolder: StateAtom<AppState>
): suspend () -> Outcome<ErrorWithMsg, ClickableLayer> = {
    (stateHolder.value as AppState).countryID
    loadLeafletLayer(scope, leafletId, layer)
}
