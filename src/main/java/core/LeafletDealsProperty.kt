package core

import kotlin.reflect.KProperty1
import app.atom.GrState

/**
 * Returns a property reference, so callers can read leafletDeals from any AppState.
 */
fun AppState.Companion.leafletDeals(): KProperty1<AppState, GrState<*, *>> {
    return AppState::leafletDeals
}
