/*
 * Exposes AppState's bottomBarNav property as a property reference reached through the companion.
 */
package core

import kotlin.reflect.KProperty1
import ui.BottomBarNav

fun AppState.Companion.bottomBarNav(): KProperty1<AppState, BottomBarNav> {
    return AppState::bottomBarNav
}
