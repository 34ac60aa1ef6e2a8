/*
 * Keeps store, client, search event, category resource and last result for updateSearchState
 * between suspensions, then re-enters it.
 */
package core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.atom.StateStore
import okhttp3.OkHttpClient

// Continuation state for updateSearchState.
class UpdateSearchStateContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var store: StateStore? = null
    var client: OkHttpClient? = null
    var searchEvent: SearchE? = null
    var categoryResource: CategoryResource? = null
    var result: Result<*>? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit and keeps the low bits, so state 2 becomes -2147483646.
        this.state = this.state or Int.MIN_VALUE
        // Passes nulls for the other arguments and this object last, so the saved fields supply
        // the values.
        return updateSearchState(null, null, null, this)
    }
}
