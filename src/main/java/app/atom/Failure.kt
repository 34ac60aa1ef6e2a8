/*
 * A failed typed result holding an error value and an optional idle update.
 */
package app.atom

data class Failure<out E>(
    val value: E,
    val update: State2.IdleState?
) : TypedBase<E, Nothing>()
