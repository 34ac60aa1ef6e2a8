/*
 * Pairs an API error with an optional user session.
 */
package app.atom

data class ErrorWithMsg(
    val msg: UserSession?,
    val error: ApiError
)
