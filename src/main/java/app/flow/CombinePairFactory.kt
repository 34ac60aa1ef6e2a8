/*
 * Pairs two values in argument order, first then second.
 */
package app.flow

object CombinePairFactory : (Any?, Any?) -> Pair<Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> {
        return Pair(
            first,
            second
        )
    }
}
