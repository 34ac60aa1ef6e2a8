/*
 * Error reply with a numeric code, an optional message and status text.
 */
package app.atom

data class ResponseError(
    val code: Int,
    val message: String?,
    val status: String
)
