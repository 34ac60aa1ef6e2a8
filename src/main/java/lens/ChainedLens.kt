package lens

import app.map.compose.MultiActionBiLambda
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
    private val setterFn: (Any?, Any?) -> Any? = MultiActionBiLambda(this, 1)

    override val setter: (Any?, Any?) -> Any? get() = setterFn
    override val getter: (Any?) -> Any? get() = getterFn
}
