/*
 * Kinds 0 and 1 call the stored callback and return Unit; any other kind returns the callback's
 * iterator.
 */
package ui.screens.tab_shops

private class DelegatingLambda(
    private val kind: Int,
    private val callback: Any,
) : () -> Any {
    /**
     * The unchecked casts throw ClassCastException if the callback does not match its kind.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            (callback as () -> Unit)()
            Unit
        }
        1 -> {
            (callback as () -> Unit)()
            Unit
        }
        else -> (callback as Iterable<*>).iterator()
    }
}
