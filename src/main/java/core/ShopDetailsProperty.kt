/*
 * Exposes AppState's shopDetails map as a property reference reached through the companion.
 */
package core

import kotlin.reflect.KProperty1

fun AppState.Companion.shopDetails(): KProperty1<AppState, Map<*, *>> =
    AppState::shopDetails
