/*
 * Screen for returning users. It reads SignInParams from the launching intent as JSON and renders
 * WelcomeBack4Content with the email, the provider, the observed login state and a forgot-password
 * action.
 */
package app.ui.screens.onboarding

import android.content.Intent
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.activity.ActivityUtils
import app.atom.selectCom as select
import app.compose.ComposeActivity
import app.gson
import onboarding.ForgotPasswordParams
import onboarding.startLetsLearnMore
import onboarding.SignInParams

@Keep
class WelcomeBack : ComposeActivity() {

    @Composable
    override fun Content() {
        val input = if (intent.hasExtra(SignInParams::class.java.name))
            gson.fromJson(intent.getStringExtra(SignInParams::class.java.name), SignInParams::class.java) else null

        // Without parameters the activity finishes, calls startLetsLearnMore, and renders no
        // content.
        if (input == null) { finish(); startLetsLearnMore(true) }
        else {
            val loginState = select(LoginStateSelector)
            // Passes the same email to OnboardingForgotPassword as ForgotPasswordParams JSON keyed
            // by that class's name, and ignores any exception from starting it.
            val forgotPassword: () -> Unit = {
                val email = input.email
                val ctx = this
                ActivityUtils.findAppCompatActivity(ctx).apply { try { startActivity(Intent(this, OnboardingForgotPassword::class.java).apply { putExtra(
                    ForgotPasswordParams::class.java.name, gson.toJson(ForgotPasswordParams(email), ForgotPasswordParams::class.java)
                ) }) }
                catch (_: Exception) {} }
                Unit
            }

            WelcomeBack4Content(
                input.email,
                input.provider,
                forgotPassword,
                loginState,
            )
        }
    }
}
