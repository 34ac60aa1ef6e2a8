/*
 * Stateless callback that hands one bottom-bar update to checkNotFull on every call. The update is
 * tagged with the my-shops login entry point.
 */
package app.tallerio.favorites

import app.events.checkNotFull
import core.Tab
import core.UpdateBottomBarE
import ui.screens.onboarding.LoginEntryPoint

/**
 * Posts an [UpdateBottomBarE] that selects the Shops tab.
 */
class ShowShopsTabAction : () -> Unit {
    override fun invoke() {
        checkNotFull(
            UpdateBottomBarE(
                Tab.SHOPS,
                LoginEntryPoint.NavigateToMyShopsTab
            )
        )
    }

    companion object {
        /**
         * Shared instance. The action keeps no fields, so this one object can serve every caller.
         */
        val instance = ShowShopsTabAction()
    }
}
