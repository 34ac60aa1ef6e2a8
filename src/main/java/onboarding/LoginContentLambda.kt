/*
 * Wraps a restart of CreateAccountContent as a function of Composer and flags, using Compose
 * runtime internals that the file-level suppression makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.screens.onboarding.LoginUiModel

// Restarts the content with the flags it was first composed with.
internal class LoginContentLambda(
    private val model: LoginUiModel,
    private val email: String,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The lowest bit is set on the saved flags before updateChangedFlags adjusts them for the
        // restarted call.
        CreateAccountContent(model, email, composer, updateChangedFlags(changedFlags.or(1)))
    }
}
