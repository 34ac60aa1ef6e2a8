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
