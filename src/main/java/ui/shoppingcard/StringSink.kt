/*
 * A (String) -> Unit callback that ignores every string passed in.
 */
package ui.shoppingcard

internal object StringSink : (String) -> Unit {
    override fun invoke(text: String) {}
}
