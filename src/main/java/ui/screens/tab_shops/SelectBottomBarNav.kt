/*
 * State selector that returns the bottomBarNav value of the given app state.
 */
package ui.screens.tab_shops

import core.AppState

object SelectBottomBarNav : (AppState) -> Any? by { it -> it.bottomBarNav }
