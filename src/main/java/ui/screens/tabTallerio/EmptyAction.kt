/*
 * A no-op action, used as the initial value of stored callbacks.
 */
package ui.screens.tabTallerio

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
