package ui

import app.core.StoriesE
import core.Tab
import core.UpdateBottomBarE
import app.events.AppGlobals
import app.stories.StoriesItem

/**
 * Binds the back press on [HomeActivity].
 *
 * Closes the open stories, otherwise switches to the home tab,
 * or asks whether to close the app when already there.
 */
class BackPressAction(
    private val stories: StoriesItem?,
    private val nav: BottomBarNav,
    private val activity: HomeActivity,
) : () -> Unit {

    /**
     * Order matters: open stories close first, even off the home tab. The close dialog appears
     * only on the home tab with no stories.
     */
    override fun invoke() {
        if (stories != null) {
            AppGlobals.checkNotFull(StoriesE.Close)
        } else {
            if (nav.tab !== Tab.HOME) {
                AppGlobals.checkNotFull(UpdateBottomBarE(Tab.HOME))
            } else {
                activity.showCloseAppDialog()
            }
        }
    }
}
