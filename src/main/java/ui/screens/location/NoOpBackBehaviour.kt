/*
 * A back handler that ignores the press; the activity uses it during onboarding so back cannot
 * leave this step.
 */
package ui.screens.location

object NoOpBackBehaviour : () -> Unit {
    override fun invoke() = Unit
}
