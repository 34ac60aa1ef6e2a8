/*
 * Wraps a no-argument action as a function object; invoking it runs the action.
 */
package ui.screens.tab_shops

class ActionWrapper(
    private val action: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        this.action.invoke()
    }
}
