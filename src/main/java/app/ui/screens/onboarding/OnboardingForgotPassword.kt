/*
 * Shows the forgot-password content, taking the e-mail from an optional Gson-encoded
 * ForgotPasswordParams extra keyed by that class's name.
 */
package app.ui.screens.onboarding

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.activity.findAppCompatActivity
import app.compose.ComposeActivity
import app.getGson
import onboarding.ForgotPasswordContent
import onboarding.ForgotPasswordParams

@Keep
class OnboardingForgotPassword : ComposeActivity() {

    @Composable
    override fun Content() {
        val params =
            if (intent.hasExtra(ForgotPasswordParams::class.java.name)) {
                getGson().fromJson(
                    intent.getStringExtra(ForgotPasswordParams::class.java.name),
                    ForgotPasswordParams::class.java
                )
            } else {
                null
            }
        // Unlike the other onboarding screens, a missing extra or e-mail becomes an empty string
        // rather than null, and no back callback is given.
        val email = params?.email ?: ""
        ForgotPasswordContent(email = email, onBack = null)
    }

}
