/*
 * Hosts the add-your-location onboarding content as a Compose activity, with no parameters or
 * callbacks of its own.
 */
package app.ui.screens.onboarding

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.compose.ComposeActivity
import onboarding.onboardingAddYourLocationContent

@Keep
class OnboardingAddYourLocation : ComposeActivity() {

    @Composable
    override fun Content() {
        onboardingAddYourLocationContent()
    }
}
