/*
 * Copies each edited email string into the model's email input, for use as a text-change callback.
 */
package app.ui.screens.onboarding

class EmailChangedAction(
    private val model: ContinueEmailModel,
) : (String) -> (Unit) {
    override fun invoke(email: String) {
        model.email.setValue(email)
    }
}
