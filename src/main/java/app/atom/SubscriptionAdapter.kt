package app.atom

import app.tallerio.LocDataFactory
import ui.screens.SearchLoadFunctionSimple

class SubscriptionAdapter(
    private val source: Any,
    private val variant: Int,
) : rx.functions.Action1<rx.Emitter<Any?>> {

    /**
     * Variant 1 means a SearchLoadFunctionSimple source; anything else casts to LocDataFactory and
     * throws ClassCastException on mismatch.
     */
    fun a_6(state: Any?): Any? = when (variant) {
        1 -> (source as SearchLoadFunctionSimple)(state)
        else -> (source as LocDataFactory)(state)
    }

    override fun call(target: rx.Emitter<Any?>) {
        val emitter = target
        val unwatch = (source as StateAtom<*>).observe { emitter.onNext(it) }

        // The emitter gets the unwatch handle so disposing it removes the listener.
        emitter.setCancellation(UnwatchDisposable(unwatch))
    }
}
