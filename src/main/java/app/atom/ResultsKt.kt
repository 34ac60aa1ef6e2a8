/*
 * These helpers read TypedBase results and their State2 update status, and build flows from them.
 * Only Content holds a value and only Failure holds an error. isPending and isIdle inspect the
 * update that a Content carries. combineLatest merges three flows into triples, and toResultValue
 * turns a finished Outcome into the next TypedBase.
 */
package app.atom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import lens.DispatchFunction
import lens.Lens
import lens.MappedLens

/**
 * Only Content holds a value; every other state, and a missing one, yields null.
 */
fun <E, V> TypedBase<E, V>?.timedValueOrNull(): V? =
    when (this) {
        is Content -> value
        else -> null
    }

internal fun Lens<Any?, Any?>.toFlowState(): MappedLens {
    val i = DispatchFunction(IdentityLambda, IdentityLambda)

    return MappedLens(this, i)
}

fun <E, V> TypedBase<E, V>.statedValueOrNull(): E? =
    when (this) {
        is Failure -> value
        else -> null
    }

/**
 * Returns true for an IdleResult, or for a Content whose update is IdleState.
 */
internal fun <E, V> TypedBase<E, V>.isPending(): Boolean {
    if (this is IdleResult || isIdle()) {
        val upd = (this as? Content)?.update
        if (upd !is State2.ErrorState) return true
    }
    return false
}
internal fun <E, V> TypedBase<E, V>.isIdle(): Boolean {
    val upd = (this as? Content)?.update
    return upd === State2.IdleState
}

internal fun combineLatest(x: Flow<Any?>, y: Flow<Any?>, z: Flow<Any?>): Flow<Triple<Any?, Any?, Any?>> {
    return combine(
        x, y, z,
        LatestTripleContinuation()
    )
}


/**
 * A failure gets IdleState as its update only when the previous state already held an error. A
 * success is stamped with the current time.
 */
internal fun <E, V> Outcome<E, V>.toResultValue(state: TypedBase<E, V>): TypedBase<E, V> = when (this) {
    is Outcome.Failure -> Failure(value, if (state.statedValueOrNull() != null) State2.IdleState else null)
    is Outcome.Success -> Content(value, timeStamp = System.currentTimeMillis())
}
