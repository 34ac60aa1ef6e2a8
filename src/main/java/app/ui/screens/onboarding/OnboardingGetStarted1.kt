/*
 * Hosts the get-started onboarding content as a Compose activity with nothing else around it.
 */
package app.ui.screens.onboarding

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.compose.ComposeActivity
import onboarding.getStartedContent

@Keep
class OnboardingGetStarted1 : ComposeActivity() {

    @Composable
    override fun Content() {
        getStartedContent()
    }

}
