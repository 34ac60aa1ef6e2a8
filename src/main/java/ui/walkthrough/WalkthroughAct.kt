/*
 * Hosts the walkthrough screen through a presenter built from WalkthroughInflater and
 * WalkthroughRenderer.
 */
package ui.walkthrough

import androidx.annotation.Keep
import app.billing.ShopHelpers
import common.ToolbarActivity
import helpers.preferences.AppPreferences

@Keep
class WalkthroughAct : ToolbarActivity(ShopHelpers.createScreenPresenter(WalkthroughInflater, WalkthroughRenderer)) {

    /**
     * Stores the notFirstRun3 flag before finish(), so the preference is written before the
     * activity closes.
     */
    fun walkthroughFinished() {
        AppPreferences(this).notFirstRun3 = true
        finish()
    }
}
