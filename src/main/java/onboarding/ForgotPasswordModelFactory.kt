package onboarding

import app.ui.screens.onboarding.ForgotPasswordModel

/** Creates a new ForgotPasswordModel. */
private object ForgotPasswordModelFactory : () -> ForgotPasswordModel {
    /**
     * Each call builds a new model, passing 0 to the constructor.
     */
    override fun invoke(): ForgotPasswordModel = ForgotPasswordModel(0)
}
