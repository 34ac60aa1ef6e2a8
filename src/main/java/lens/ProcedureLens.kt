package lens

/** Lens that directly proxies to the given functions. */
class ProcedureLens(
    val getFn: (Any?) -> Any?,
    val setFn: (Any?, Any?) -> Any?
) : Lens<Any?, Any?> {

    /**
     * Functions are stored as given, and get and set add no checks of their own.
     */
    private val getterFn: (Any?) -> Any? = getFn
    private val setterFn: (Any?, Any?) -> Any? = setFn

    override val setter: (Any?, Any?) -> Any? get() = setterFn
    override val getter: (Any?) -> Any? get() = getterFn
}
