package onboarding

import app.ui.screens.onboarding.ForgotPasswordModel

/** Sets the given text as the model's email. */
internal class ForgotPasswordSubmit(
    val model: ForgotPasswordModel,
    val text: String
) : () -> Unit {
    /**
     * Does not submit anything; only the email field is set to text.
     */
    override fun invoke() {
        model.email.setValue(text)
    }
}
