package app.leaflet.detail

internal object CloseActionInvoker : Function1<() -> Unit, Unit> {
    override fun invoke(p0: (() -> Unit)) {
        // Runs the given action at once, on the calling thread.
        p0.invoke()
    }
}
