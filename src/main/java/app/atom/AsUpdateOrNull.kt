package app.atom

object AsUpdateOrNull : (TypedBase<*, *>) -> Content<ErrorWithMsg, Boolean>? {
    override fun invoke(p1: TypedBase<*, *>) =
        p1.asOrNull<Content<ErrorWithMsg, Boolean>>()
}
