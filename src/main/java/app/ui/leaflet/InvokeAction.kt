package app.ui.leaflet

/** Click callback that invokes the captured `() -> Unit`. */
class InvokeAction(private val callback: () -> Unit) : () -> Unit {
    /**
     * Each invocation runs callback once; exceptions it throws reach the caller.
     */
    override fun invoke() = callback()
}
