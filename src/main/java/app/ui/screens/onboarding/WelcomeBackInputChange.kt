/*
 * Wraps password edits in a callback that writes each value into the model.
 */
package app.ui.screens.onboarding

class WelcomeBackInputChange(
    private val model: WelcomeBackModel,
) : (String) -> Unit {
    override operator fun invoke(value: String) {
        model.password.setValue(value)
    }
}
