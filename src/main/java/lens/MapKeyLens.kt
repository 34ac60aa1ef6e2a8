/*
 * Reads, replaces or removes one fixed key in a map, and setter returns the resulting map. Adding
 * goes through map plus a pair, which yields a new map and leaves the input as it was. A null
 * value removes the key instead of storing null.
 */
package lens

/** Lens that focuses on a single key inside a [Map]. */
class MapKeyLens(val key: Any) : Lens<Map<Any, Any?>, Any?> {

    private val getterFn = MapGetter()
    private val setterFn = MapSetter()

    override val setter: (Map<Any, Any?>, Any?) -> Map<Any, Any?> get() = setterFn
    override val getter: (Map<Any, Any?>) -> Any? get() = getterFn

    private inner class MapGetter : (Map<Any, Any?>) -> Any? {
        override fun invoke(map: Map<Any, Any?>): Any? = map[key]
    }

    private inner class MapSetter : (Map<Any, Any?>, Any?) -> Map<Any, Any?> {
        override fun invoke(map: Map<Any, Any?>, value: Any?): Map<Any, Any?> {
            if (value == null) {
                val mutable = map.toMutableMap()
                mutable.remove(key)
                // After removal the result is shrunk by size. For example, {a=1, b=2} with key a
                // gives one entry, so mapOf(b=2) is returned, while an empty result becomes
                // emptyMap().
                return when (mutable.size) {
                    0 -> emptyMap()
                    1 -> mapOf(mutable.toList().first())
                    else -> mutable
                }
            }
            return map + (key to value)
        }
    }
}
