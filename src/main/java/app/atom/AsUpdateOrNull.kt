/*
 * Returns the argument when it is Content, otherwise null.
 */
package app.atom

object AsUpdateOrNull : (TypedBase<*, *>) -> Content<Boolean>? {
    override fun invoke(p1: TypedBase<*, *>) =
        p1 as? Content<Boolean>
}
