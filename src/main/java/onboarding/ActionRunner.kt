/*
 * Runs the wrapped action for mode 0 or 1 and discards its result; for any other mode the action
 * is never called.
 */
package onboarding

import ui.screens.tabShoppingCard.NoOpAction

class ActionRunner(
    val action: Function0<Any?>,
    val mode: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                action.invoke()
            }

            1 -> {
                action.invoke()
            }

            else -> {
                // The action is only cast here, so anything that is not a NoOpAction throws
                // ClassCastException.
                val action = action as NoOpAction
                action.javaClass
            }
        }
    }
}
