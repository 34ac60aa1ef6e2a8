/*
 * Shows the create-account content with the e-mail from an optional Gson-encoded
 * CreateAccountParams extra, keyed by that class's name, and always passes no password.
 */
package app.ui.screens.onboarding

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.activity.findAppCompatActivity
import app.compose.ComposeActivity
import app.getGson
import onboarding.CreateAccountContent
import onboarding.CreateAccountParams

@Keep
class CreateAnAccount : ComposeActivity() {

    @Composable
    override fun Content() {
        val params = if (findAppCompatActivity(this).intent.hasExtra(CreateAccountParams::class.java.name)) {
            getGson().fromJson(
                findAppCompatActivity(this).intent.getStringExtra(CreateAccountParams::class.java.name),
                CreateAccountParams::class.java
            )
        } else {
            null
        }
        // Without the extra, or when the params carry no e-mail, email is passed as null.
        CreateAccountContent(password = null, email = params?.email)
    }
}
