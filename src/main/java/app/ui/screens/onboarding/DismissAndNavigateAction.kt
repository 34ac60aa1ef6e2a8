/*
 * A reusable callback that hides a dialog by clearing its flag, then opens welcome back for the
 * given email with AuthMethod.Email.
 */
package app.ui.screens.onboarding

import androidx.compose.runtime.MutableState
import app.compose.ContentScope

class DismissAndNavigateAction(
    private val scope: ContentScope,
    private val email: String,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        // The flag is cleared before navigating, so the dialog is already closed when the user
        // returns to this screen.
        state.value = false
        scope.context.launchWelcomeBack(email, AuthMethod.Email)
    }
}
