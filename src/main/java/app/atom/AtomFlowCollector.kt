package app.atom

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Emits every value the atom reports to its listeners until the collector is cancelled. */
internal fun <A : Any> StateAtom<A>.flow(): Flow<A> = callbackFlow {
    // observe delivers the current value at once, so collection always starts with it.
    val cancel = observe(this::trySend)
    awaitClose { cancel() }
}
