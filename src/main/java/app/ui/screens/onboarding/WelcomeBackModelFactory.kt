/*
 * A no-argument factory that returns a new WelcomeBackModel on every call.
 */
package app.ui.screens.onboarding

object WelcomeBackModelFactory : () -> WelcomeBackModel {
    override fun invoke(): WelcomeBackModel = WelcomeBackModel()
}
