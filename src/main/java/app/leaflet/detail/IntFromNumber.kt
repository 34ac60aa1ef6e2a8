/*
 * Casts the argument to Number and truncates it with toInt; null or non-numbers throw.
 */
package app.leaflet.detail

object IntFromNumberSelector : (Any?) -> Int {
    override fun invoke(any: Any?) = (any as Number).toInt()
}
