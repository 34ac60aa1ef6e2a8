package core

import core.model.LeafletID
import state.ValueHolder
import store.StoreScope

/**
 * Reads the current country, then loads the clickable layer of the leaflet.
 */
fun reloadClickableLayer(
    scope: StoreScope,
    leafletId: LeafletID,
    layer: AreaID,
    stateHolder: ValueHolder
): suspend () -> Any? = {
    (stateHolder.value() as AppState).countryID
    loadClickableLayer(scope, leafletId, layer)
}
