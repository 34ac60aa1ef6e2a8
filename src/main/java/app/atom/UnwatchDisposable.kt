/*
 * Cancellable whose cancel runs the supplied unwatch callback on every call.
 */
package app.atom

import rx.functions.Cancellable

internal class UnwatchDisposable(
    private val unwatch: () -> Unit
) : Cancellable {

    override fun cancel() {
        unwatch()
    }
}
