/*
 * Holds the suspended state of loadLeafletDetail between suspension points. The fields keep the
 * resume result, a label with flag bits, the leaflet mapper and the request. invokeSuspend
 * re-enters loadLeafletDetail, passing only this continuation.
 */
package core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import mapping.ScopedMapper
import okhttp3.Request

class LoadLeafletDetailContinuation(res: Continuation<*>?) : ContinuationImpl(res as Continuation<Any?>?) {
    var result: Any? = null
    var labelBits: Int = 0
    var leaflet: ScopedMapper? = null
    var request: Request? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the state machine.
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return loadLeafletDetail(null, null, null, null, null, this)
    }
}
