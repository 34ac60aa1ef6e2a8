/*
 * Runs when onboarding completes: it first posts a wizard-shown event tagged "wizard_menu", then
 * switches the bottom bar to the home tab.
 */
package app.myaccount

import app.events.AppGlobals
import core.OnboardingE
import core.Tab
import core.UpdateBottomBarE

object OnboardingCompleteAction : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(OnboardingE.WasShownWizard(false, "wizard_menu"))
        AppGlobals.checkNotFull(UpdateBottomBarE(Tab.HOME))
    }
}
