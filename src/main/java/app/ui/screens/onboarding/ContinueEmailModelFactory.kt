/*
 * Builds a fresh ContinueEmailModel on each call, as a function with no arguments.
 */
package app.ui.screens.onboarding

object ContinueEmailModelFactory : () -> (ContinueEmailModel) {
    override fun invoke(): ContinueEmailModel {
        return ContinueEmailModel()
    }
}
