/*
 * Pairs two values in argument order; zipPair uses it to combine latest values.
 */
package app.flow

object ZipPairFactory : (Any?, Any?) -> Pair<Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> {
        return Pair(first, second)
    }
}
