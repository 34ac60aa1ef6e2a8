package lens

import app.ui.common2.MultiActionLambda

/** Composition of a [FunctionLens] and [MapKeyLens]. */
class ChainedLens(
    val head: FunctionLens,
    val mapLens: MapKeyLens
) : Lens<Any?, Any?> {

    /**
     * Both functions are created once per instance and returned by every getter and setter read.
     */
    private val getterFn: (Any?) -> Any? = MultiActionLambda(this, 3)
    private val setterFn: (Any?, Any?) -> Any? = { state, value ->
        // Sets the key inside the map that head reads, then writes that map back through head.
        head.setter(state, mapLens.setter(head.getter(state) as Map<Any, Any?>, value))
    }

    override val setter: (Any?, Any?) -> Any? get() = setterFn
    override val getter: (Any?) -> Any? get() = getterFn
}
