/*
 * Runs a one-shot suspend lambda that loads favourites through UserActionsKt.loadFavourites using
 * the given OkHttpClient. Each invoke builds a fresh copy through create and starts it, so every
 * call runs its own state machine. Label 0 starts the load, and label 1 hands back the result when
 * the coroutine is resumed.
 */
package app.shops

import core.AppState
import core.UserActionsKt
import okhttp3.OkHttpClient
import app.atom.StateAtom
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

class UpdateShopsStateContinuation2(
    private val api: OkHttpClient,
    private val stateProvider: StateAtom,
    completion: Continuation<Any?>? ) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    private var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val continuation = UpdateShopsStateContinuation2(this.api, this.stateProvider, completion as Continuation<Any?>?)
        return continuation as Continuation<Unit>
    }

    override fun invoke(o: Continuation<Any?>): Any? {
        return (this.create(o) as UpdateShopsStateContinuation2).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended: Any = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                (this.stateProvider.value as AppState).uuid
                this.label = 1
                // If loadFavourites suspends, this returns COROUTINE_SUSPENDED and later resumes
                // at label 1; otherwise its value is returned at once.
                return UserActionsKt.loadFavourites(this.api, this).also { if (it == suspended) return suspended }
            }
            1 -> return o
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
