/*
 * A function object that returns its argument unchanged, including null.
 */
package app.atom

object IdentityLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?) = p1
}
