package app.atom

object ClearUpdateLambda : (Content<ErrorWithMsg, Boolean>) -> Content<ErrorWithMsg, Boolean> {
    /**
     * Returns an equal copy with every field unchanged.
     */
    override fun invoke(p1: Content<ErrorWithMsg, Boolean>) =
        p1.copy()
}
