/*
 * Wraps a no-argument action as a function object; invoking it runs the action whatever value mode
 * holds.
 */
package ui.screens.tab_shops

class ActionRunner(
    private val action: () -> Unit,
    private val mode: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (this.mode) {
            0 -> this.action.invoke()
            else -> this.action.invoke()
        }
    }
}
