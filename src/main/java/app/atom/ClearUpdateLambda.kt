package app.atom

object ClearUpdateLambda : (Content<Boolean>) -> Content<Boolean> {
    /**
     * Returns an equal copy with every field unchanged.
     */
    override fun invoke(p1: Content<Boolean>) =
        p1.copy()
}
