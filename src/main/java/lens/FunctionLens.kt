/*
 * Wraps a plain get function and set function so they can serve as both Getter and Setter,
 * returning them unchanged from the getter and setter properties.
 */
package lens

/** Getter and setter composed from simple functions. */
class FunctionLens(
    val getFn: (Any?) -> Any?,
    val setFn: (Any?, Any?) -> Any?
) : Getter<Any?, Any?>, Setter<Any?, Any?> {

    private val getterFn: (Any?) -> Any? = getFn
    private val setterFn: (Any?, Any?) -> Any? = setFn

    override val setter: (Any?, Any?) -> Any? get() = setterFn
    override val getter: (Any?) -> Any? get() = getterFn
}
