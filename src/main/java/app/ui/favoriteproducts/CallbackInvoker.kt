/*
 * Wraps a no-argument callback so that invoking this object calls it.
 */
package app.ui.favoriteproducts

class CallbackInvoker(
    private val callback: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
