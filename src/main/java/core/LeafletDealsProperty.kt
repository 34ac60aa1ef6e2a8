/*
 * Exposes AppState's leafletDeals property, a nullable result holding either an error or deals, as
 * a property reference.
 */
package core

import kotlin.reflect.KProperty1
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.core.LeafletDeal

fun AppState.Companion.leafletDeals(): KProperty1<AppState, TypedBase<ErrorWithMsg, List<LeafletDeal>>?> {
    return AppState::leafletDeals
}
