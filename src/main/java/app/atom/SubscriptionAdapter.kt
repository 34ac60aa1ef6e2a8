package app.atom

import app.tallerio.LocDataFactory
import ui.screens.SearchLoadFunctionSimple

class SubscriptionAdapter(
    private val source: Any,
    private val variant: Int,
) : ug.b<Any?, Any?>, ug.e<Any?, Any?> {

    /**
     * Variant 1 means a SearchLoadFunctionSimple source; anything else casts to LocDataFactory and
     * throws ClassCastException on mismatch.
     */
    override fun a_6(state: Any?): Any? = when (variant) {
        1 -> (source as SearchLoadFunctionSimple)(state)
        else -> (source as LocDataFactory)(state)
    }

    override fun a(target: Any?) {
        val emitter = target as qg.b
        val unwatch = (source as StateAtom<*>).observe(DispatchFunction(emitter, 0))

        // The emitter gets the unwatch handle so disposing it removes the listener.
        emitter.b(UnwatchDisposable(unwatch))
    }
}
