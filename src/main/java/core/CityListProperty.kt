/*
 * Exposes AppState's cityList map as a property reference reached through the companion.
 */
package core

import kotlin.reflect.KProperty1

fun AppState.Companion.cityList(): KProperty1<AppState, Map<*, *>> {
    return AppState::cityList
}
