/*
 * Runs the no-argument action it is given once per call.
 */
package app.leaflet.detail

internal object CloseActionInvoker : Function1<() -> Unit, Unit> {
    override fun invoke(action: (() -> Unit)) {
        action.invoke()
    }
}
