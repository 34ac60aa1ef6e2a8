package ui.screens.tabTallerio

import core.Tab
import core.UpdateBottomBarE
import app.events.checkNotFull
import app.activity.findActivity

class FinishToShopsTab(
    private val activity: MyFavoriteActivity
) : () -> Unit {
    /**
     * Finishes the activity, then posts a bottom-bar update selecting SHOPS.
     */
    override fun invoke() {
        activity.findActivity().finish()
        checkNotFull(UpdateBottomBarE(Tab.SHOPS))
    }
}
