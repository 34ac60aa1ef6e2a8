/*
 * Returns a copy of the content with update set to IdleState.
 */
package app.atom

object SetUpdateLambda : (Content<Boolean>) -> Content<Boolean> {
    override fun invoke(p1: Content<Boolean>) =
        p1.copy(update = State2.IdleState)
}
