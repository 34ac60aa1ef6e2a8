/*
 * Keeps the store and last result for updateUserState between suspensions and re-enters it when
 * resumed.
 */
package core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.atom.StateStore

// Continuation state for updateUserState.
class UpdateUserStateContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var store: StateStore? = null
    var result: Result<*>? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit and keeps the low bits, so state 1 becomes -2147483647.
        this.state = this.state or Int.MIN_VALUE
        return updateUserState(null, null, null, this)
    }
}
