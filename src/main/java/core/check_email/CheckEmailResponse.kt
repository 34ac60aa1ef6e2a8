/*
 * Email-check result: an availability flag and, when present, the auth provider.
 */
package core.check_email

import androidx.annotation.Keep
import app.ui.screens.onboarding.AuthMethod

@Keep
data class CheckEmailResponse (
        val available: Boolean ,
        val provider: AuthMethod? ,
)
