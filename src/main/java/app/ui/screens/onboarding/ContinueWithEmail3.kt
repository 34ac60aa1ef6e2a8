/*
 * Shows the continue-with-email screen with the e-mail from an optional Gson-encoded
 * ContinueEmailParams extra, keyed by that class's name. Back finishes the activity, and the
 * activity is also passed to FinishOnceLoggedIn.
 */
package app.ui.screens.onboarding

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.activity.findAppCompatActivity
import app.compose.ComposeActivity
import app.getGson
import onboarding.ContinueEmailParams

@Keep
class ContinueWithEmail3 : ComposeActivity() {

    @Composable
    override fun Content() {
        val params = if (intent.hasExtra(ContinueEmailParams::class.java.name)) {
            getGson().fromJson(
                intent.getStringExtra(ContinueEmailParams::class.java.name),
                ContinueEmailParams::class.java
            )
        } else {
            null
        }
        val email = params?.email
        ContinueWithEmailScreen(email = email, onBack = ::finish)
        FinishOnceLoggedIn(this)
    }
}
