/*
 * Wraps a no-argument callback and calls it once on each invoke, whatever the mode.
 */
package app.shoppinglist.components

@Suppress("ClassName")
class InvokeCallback(private val callback: () -> Unit, private val mode: Int): () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}
