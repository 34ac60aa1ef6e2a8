package ui.screens.tabTallerio

import core.Tab
import core.UpdateBottomBarE
import events.Events
import ui.TabCategory
import app.activity.findActivity

class FinishToShopsTab(
    private val activity: MyFavoriteActivity
) : () -> Unit {
    /**
     * Finishes the activity, then posts a bottom-bar update selecting SHOPS with the default
     * category.
     */
    override fun invoke() {
        findActivity(activity).finish()
        Events.post(UpdateBottomBarE(Tab.SHOPS, category = TabCategory.Default))
    }
}
