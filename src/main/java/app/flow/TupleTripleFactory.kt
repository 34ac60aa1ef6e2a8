/*
 * Builds a Triple of three values in argument order, exactly as TripleBuilder does.
 */
package app.flow

object TupleTripleFactory : (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> {

    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?
    ): Triple<Any?, Any?, Any?> {
        return Triple(
            first,
            second,
            third
        )
    }
}
