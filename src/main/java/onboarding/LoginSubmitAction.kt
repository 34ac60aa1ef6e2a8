/*
 * Each call finds the activity from host.context twice: once to hide the keyboard, and once for
 * its loginEntryPoint, which registerIfValid receives along with model.
 */
package onboarding

import app.activity.toAppCompatActivity
import app.ui.screens.onboarding.LoginUiModel
import app.ui.helpers.hideKeyboard
import app.compose.ContentScope
import app.ui.screens.onboarding.loginEntryPoint

/** Hides the keyboard, then submits the login model. */
internal class LoginSubmitAction(
    val host: ContentScope,
    val model: LoginUiModel
) : () -> Unit {
    override fun invoke() {
        host.context.toAppCompatActivity().hideKeyboard()
        registerIfValid(model, host.context.toAppCompatActivity().loginEntryPoint())
    }
}
