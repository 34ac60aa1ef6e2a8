package onboarding

import app.ui.screens.onboarding.ForgotPasswordModel

/** Creates a new ForgotPasswordModel. */
private object ForgotPasswordModelFactory : () -> ForgotPasswordModel {
    /**
     * Each call builds a new model with its default e-mail input.
     */
    override fun invoke(): ForgotPasswordModel = ForgotPasswordModel()
}
