/*
 * Pairs a value with an optional ErrorWithMsg update and an optional timestamp.
 */
package app.atom

data class Content<V : Any?>(
    val value: V,
    val update: State2<ErrorWithMsg>? = null,
    val timeStamp: Long? = null
) : TypedBase<Nothing, V>()
