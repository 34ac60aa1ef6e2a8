package app.myaccount

import app.events.getAppGlobals
import core.OnboardingE
import core.Tab
import core.UpdateBottomBarE

object OnboardingCompleteAction : () -> Unit {
    override fun invoke() {
        // The wizard flag is recorded first, then the bottom bar moves to Home.
        getAppGlobals().events.update(OnboardingE.WasShownWizard(false, "wizard_menu"))
        getAppGlobals().events.update(UpdateBottomBarE(Tab.HOME))
    }
}
