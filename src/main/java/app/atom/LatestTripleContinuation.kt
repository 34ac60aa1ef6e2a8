/*
 * A suspend transform that packs three values into a Triple; combineLatest passes it to combine.
 */
package app.atom

/* Triple combinator */
internal class LatestTripleContinuation : suspend (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> {
    override suspend fun invoke(x: Any?, y: Any?, z: Any?) = Triple(x, y, z)
}
