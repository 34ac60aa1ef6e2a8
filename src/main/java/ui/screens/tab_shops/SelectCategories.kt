/*
 * State selector that returns the categories value of the given app state.
 */
package ui.screens.tab_shops

import core.AppState

object SelectCategories : (AppState) -> Any? by { it -> it.categories }
