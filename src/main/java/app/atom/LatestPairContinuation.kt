/*
 * A suspend transform that pairs two values, in the shape combine expects.
 */
package app.atom

internal class LatestPairContinuation : suspend (Any?, Any?) -> Pair<Any?, Any?> {
    override suspend fun invoke(x: Any?, y: Any?) = Pair(x, y)
}
