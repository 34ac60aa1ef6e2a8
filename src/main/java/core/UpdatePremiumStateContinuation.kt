/*
 * Holds the saved state for suspending calls to updatePremiumState: the store, the previous state,
 * the resume result and a label. On resume it stores the result, flags the label and calls
 * updatePremiumState again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package core

import app.atom.StateStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class UpdatePremiumStateContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var store: StateStore? = null
    var previousState: Any? = null

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resumption, so this object is reused.
        this.label = this.label or Integer.MIN_VALUE
        return updatePremiumState(null, null, null, this)
    }

}
