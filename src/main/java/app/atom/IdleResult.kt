/*
 * A singleton typed result with neither error nor value, written to idle slots.
 */
package app.atom

object IdleResult : TypedBase<Nothing, Nothing>()
