/*
 * Update status of a result: either idle, or an error carrying its value.
 */
package app.atom

sealed class State2<out E> {
    object IdleState : State2<Nothing>()
    data class ErrorState<out E>(val value: E) : State2<E>() {
        override fun toString() = "Error(value=$value)"
    }
}
