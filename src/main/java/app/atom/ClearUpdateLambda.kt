package app.atom

object ClearUpdateLambda : (Content<Boolean>) -> Content<Boolean> {
    /**
     * Returns a copy whose update is cleared.
     */
    override fun invoke(p1: Content<Boolean>) =
        p1.copy(update = null)
}
