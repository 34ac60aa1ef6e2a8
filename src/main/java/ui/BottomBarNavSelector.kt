/*
 * Shared selector function returning the bottom-bar navigation value held in AppState.
 */
package ui

import core.AppState

class BottomBarNavSelector : Function1<AppState, Any?> {
    override fun invoke(state: AppState): Any? {
        return state.bottomBarNav
    }

    companion object {
        @JvmField
        val bottomBarNavSelector = BottomBarNavSelector()
    }
}
