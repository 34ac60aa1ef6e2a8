package app.atom

object SetUpdateLambda : (Content<ErrorWithMsg, Boolean>) -> Content<ErrorWithMsg, Boolean> {
    override fun invoke(p1: Content<ErrorWithMsg, Boolean>) =
        p1.copy(update = State2.IdleState)
}
