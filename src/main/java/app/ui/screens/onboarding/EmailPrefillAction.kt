/*
 * Writes the given initial email into the model, or an empty string when none is given.
 */
package app.ui.screens.onboarding

class EmailPrefillAction(
    private val model: ContinueEmailModel,
    private val email: String?,
) : () -> (Unit) {
    override fun invoke() {
        model.email.setValue(email ?: "")
    }
}
