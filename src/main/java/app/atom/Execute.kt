package app.atom

/**
 * Handles a failed result as a screen shows it: [onFailure] runs first, then [handle] gets the
 * failure's error. Any other state, or none, does nothing.
 */
inline fun <E> TypedBase<E, *>?.execute(onFailure: () -> Unit, handle: (E) -> Unit) {
    if (this is Failure<E>) {
        onFailure()
        handle(value)
    }
}
