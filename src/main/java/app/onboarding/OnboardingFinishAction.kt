/*
 * Decides what the login screen's "later" button does, as a function object built from an entry
 * point and the compose activity. Only NavigateToMyShopsTab leaves the screen open; every other
 * state finishes the AppCompat activity that ActivityUtils finds from it.
 */
package app.onboarding

import app.activity.ActivityUtils
import ui.screens.onboarding.LoginEntryPoint
import ui.screens.onboarding.OnboardingLoginOptionsComposeActivity

class OnboardingFinishAction(
    private val state: LoginEntryPoint,
    private val activity: OnboardingLoginOptionsComposeActivity
) : () -> Unit {

    override fun invoke() {
        // The else branch means any entry point not named here also finishes the activity.
        when (state) {
            // keeps the screen open
            is LoginEntryPoint.NavigateToMyShopsTab -> Unit
            is LoginEntryPoint.FromOnboarding -> ActivityUtils.findAppCompatActivity(activity).finish()
            is LoginEntryPoint.No -> ActivityUtils.findAppCompatActivity(activity).finish()
            is LoginEntryPoint.FromHomePageBanner -> ActivityUtils.findAppCompatActivity(activity).finish()
            is LoginEntryPoint.FromStoriesFavoriteRecommendation -> ActivityUtils.findAppCompatActivity(activity)
                .finish()
            else -> ActivityUtils.findAppCompatActivity(activity).finish()
        }
    }

}
