/*
 * Builds a Triple from three values, keeping argument order.
 */
package app.flow

object TripleBuilder : (Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Triple<Any?, Any?, Any?> {
        return Triple(first, second, third)
    }
}
