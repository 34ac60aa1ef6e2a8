/*
 * Click handler that passes the negation of the captured value to onToggle.
 */
package ui.shoppingcard

internal class BooleanToggleAction(
    val onToggle: (Boolean) -> Unit,
    val value: Boolean
) : () -> Unit {
    override fun invoke() {
        onToggle(!value)
    }
}
