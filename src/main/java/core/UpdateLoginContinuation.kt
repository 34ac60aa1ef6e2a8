/*
 * Holds the saved state for suspending calls to updateLogin: the store, the login state, the
 * request, the resume result and a label. On resume it records the result, flags the label and
 * calls updateLogin again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package core

import app.atom.StateStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import okhttp3.Request

private class UpdateLoginContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var store: StateStore? = null
    var loginState: Any? = null
    var request: Request? = null

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells updateLogin that this call resumes a suspended run, so it reuses this
        // object.
        this.label = this.label or Integer.MIN_VALUE
        return updateLogin(null, null, null, this)
    }

}
