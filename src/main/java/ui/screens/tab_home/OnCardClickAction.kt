/*
 * Wraps a lambda so a card click runs it as a function object.
 */
package ui.screens.tab_home

internal class OnCardClickAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
