package app.atom

/**
 * Nothing as the unused type argument lets either case widen to any Outcome<E, V>.
 */
sealed class Outcome<out E, out V> {
    data class Failure<out E>(val value: E) : Outcome<E, Nothing>()
    data class Success<out V>(val value: V) : Outcome<Nothing, V>()
}

/** The app's response rule: a call ends in its value or an ErrorWithMsg. */
typealias ApiResult<V> = Outcome<ErrorWithMsg, V>

/** Wraps this value as a success. */
fun <V> V.asSuccess(): Outcome<Nothing, V> = Outcome.Success(this)

/** Wraps this error as a failure. */
fun <E> E.asFailure(): Outcome<E, Nothing> = Outcome.Failure(this)

/** Maps the error of a failure with [f]; a success passes unchanged. Inline, so [f] may suspend. */
inline fun <E, V, F> Outcome<E, V>.mapError(f: (E) -> F): Outcome<F, V> = when (this) {
    is Outcome.Failure -> Outcome.Failure(f(value))
    is Outcome.Success -> this
}
