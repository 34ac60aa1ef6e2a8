package ui.walkthrough

import androidx.annotation.Keep
import binding.BindingFactory
import common.ToolbarActivity
import preferences.AppPreferences

@Keep
class WalkthroughAct : ToolbarActivity(BindingFactory.create(WalkthroughInflater, WalkthroughRenderer)) {

    fun walkthroughFinished() {
        // Sets the preference flag before finish() closes this activity.
        AppPreferences.get(this).setNotFirstRun3(true)
        finish()
    }
}
