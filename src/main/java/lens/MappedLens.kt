/*
 * Pairs an inner lens with a DispatchFunction: getter applies getFn to what inner reads, and
 * setter applies setFn to the new value before writing it through inner. A null read from inner
 * stops both directions.
 */
package lens

class MappedLens(
    val inner: Lens<Any?, Any?>,
    val transform: DispatchFunction
) : Lens<Any?, Any?> {

    private val getterFn: (Any?) -> Any? = MappedGetter()
    private val setterFn: (Any?, Any?) -> Any? = MappedSetter()

    override val setter: (Any?, Any?) -> Any? get() = setterFn
    override val getter: (Any?) -> Any? get() = getterFn

    private inner class MappedGetter : (Any?) -> Any? {
        override fun invoke(source: Any?): Any? {
            val value = inner.getter(source)
            return value?.let { transform.getFn(it) }
        }
    }

    private inner class MappedSetter : (Any?, Any?) -> Any? {
        override fun invoke(source: Any?, value: Any?): Any? {
            val current = inner.getter(source)
            // When inner reads null the source is returned untouched, so this setter never creates
            // a missing value.
            if (current == null) return source

            val base = inner.setter(source, transform.setFn(value))
            // A null result from inner's setter falls back to the original source.
            return if (base != null) base else source
        }
    }
}
