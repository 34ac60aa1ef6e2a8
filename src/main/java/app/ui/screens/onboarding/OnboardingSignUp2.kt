/*
 * Shows the second sign-up step. The e-mail choice opens continue-with-email with the
 * loginEntryPoint() value, back finishes the activity, and the activity is also passed to
 * FinishOnceLoggedIn.
 */
package app.ui.screens.onboarding

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.activity.toAppCompatActivity
import app.compose.ComposeActivity
import onboarding.OnboardingSignUp2Content

@Keep
class OnboardingSignUp2 : ComposeActivity() {

    @Composable
    override fun Content() {
        OnboardingSignUp2Content(
            onEmail = {
                openContinueWithEmail3(loginEntryPoint())
            },
            onBack = {
                toAppCompatActivity().finish()
            }
        )
        FinishOnceLoggedIn(this)
    }

}
