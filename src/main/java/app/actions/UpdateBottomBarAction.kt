package app.actions

import core.AppState
import core.UpdateBottomBarE
import ui.BottomBarNav
import ui.SignalNav

/** Switches the bottom bar to the event's tab, remembering the tab it leaves. */
class UpdateBottomBarAction(private val event: UpdateBottomBarE) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(
        bottomBarNav = BottomBarNav(
            tab = event.tab,
            loginFlow = event.loginFlow?.let { SignalNav(it) },
            nav = event.nav?.let { SignalNav(it) },
            lastTab = state.bottomBarNav.tab,
        )
    )
}
