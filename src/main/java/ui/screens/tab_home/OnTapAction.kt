/*
 * Function object that runs the wrapped action every time it is invoked.
 */
package ui.screens.tab_home

class OnTapAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
