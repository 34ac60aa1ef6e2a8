/*
 * Shows the let's-learn-more onboarding content, and when that content invokes its callback, opens
 * the add-your-location screen and then finishes this activity.
 */
package app.ui.screens.onboarding

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.compose.ComposeActivity
import onboarding.OnboardingLetsLearnMoreContent as onboardingLetsLearnMoreContent
import onboarding.openAddYourLocation

@Keep
class OnboardingLetsLearnMore : ComposeActivity() {

    @Composable
    override fun Content() {
        onboardingLetsLearnMoreContent {
            openAddYourLocation()
            finish()
        }
    }

}
