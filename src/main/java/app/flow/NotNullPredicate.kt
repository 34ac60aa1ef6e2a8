/*
 * Tests a single value for non-null, for use as a stream filter.
 */
package app.flow

object NotNullPredicate : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean {
        return value != null
    }
}
