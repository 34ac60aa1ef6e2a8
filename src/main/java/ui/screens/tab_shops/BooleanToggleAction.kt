package ui.screens.tab_shops

import app.actions.DealsActionLambda

private class BooleanToggleAction(
    private val onToggle: DealsActionLambda,
    private val enabled: Boolean,
) : () -> Unit {
    /**
     * Passes the opposite of the current state, so each call flips it.
     */
    override fun invoke() = onToggle(!enabled)
}
