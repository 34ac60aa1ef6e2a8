/*
 * Bridges a state atom to an RxJava emitter: each value the atom reports is passed to onNext, and
 * cancelling the emitter removes the listener.
 */
package app.atom

class SubscriptionAdapter(
    private val source: Any,
    private val variant: Int,
) : rx.functions.Action1<rx.Emitter<Any?>> {

    override fun call(target: rx.Emitter<Any?>) {
        val emitter = target
        // A source that isn't a StateAtom throws ClassCastException here.
        val unwatch = (source as StateAtom<*>).observe { emitter.onNext(it) }

        emitter.setCancellation(UnwatchDisposable(unwatch))
    }
}
