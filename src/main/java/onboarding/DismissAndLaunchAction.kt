package onboarding

import androidx.compose.runtime.MutableState
import app.activity.toAppCompatActivity
import app.compose.ContentScope

/**
 * Action that hides the current content and starts
 * [OnboardingLetsLearnMore] activity.
 *
 * This action performs two operations:
 * 1. Sets the visibility state to false
 * 2. Starts the OnboardingLetsLearnMore activity in a new task, clearing the existing one
 *
 * @param visible Mutable state controlling the visibility of the current content.
 * @param uiHolder Content scope that provides access to the activity context
 *                 needed to start the new activity.
 *
 * @see OnboardingLetsLearnMore
 * @see startLetsLearnMore
 */

internal class DismissAndLaunchAction(
    private val visible: MutableState<Boolean?>,
    private val uiHolder: ContentScope
) : () -> Unit {

    /**
     * Hides the content first, then opens the next screen in a new task that replaces the current
     * one, so back does not return here.
     */
    override fun invoke() {

        visible.value = false

        /**
         * Start next activity in a new task, clearing the existing one.
         */

        val activity = uiHolder.context.toAppCompatActivity()

        activity.startLetsLearnMore(true)
    }
}
