/*
 * Exposes AppState's shops map as a property reference reached through the companion.
 */
package core

import kotlin.reflect.KProperty1

fun AppState.Companion.shops(): KProperty1<AppState, Map<*, *>> =
    AppState::shops
