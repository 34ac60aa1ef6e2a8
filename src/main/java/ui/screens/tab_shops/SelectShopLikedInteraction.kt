/*
 * State selector that returns the shopLikedInteraction value of the given app state.
 */
package ui.screens.tab_shops

import core.AppState

object SelectShopLikedInteraction : (AppState) -> Any? by { it -> it.shopLikedInteraction }
