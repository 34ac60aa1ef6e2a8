/*
 * Holds the saved state for suspending calls to loadCityList: the pending request, the resume
 * result and a label. On resume it stores the result and calls loadCityList again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import okhttp3.Request
import core.loadCityList as getCityList

private class GetCityListContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var request: Request? = null

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this call as a resumption, so the called function reuses this
        // object.
        this.label = this.label or Integer.MIN_VALUE
        return (::getCityList as (Any?, Any?, Continuation<Any?>) -> Any?).invoke(null, null, this)
    }

}
