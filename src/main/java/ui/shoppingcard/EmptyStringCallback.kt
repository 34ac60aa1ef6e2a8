/*
 * Adapts a string callback to a no-argument action that passes the empty string.
 */
package ui.shoppingcard

internal class EmptyStringCallback(private val callback: (String) -> Unit) : () -> Unit {
    override fun invoke() = callback("")
}
