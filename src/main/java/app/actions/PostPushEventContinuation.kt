/*
 * Holds the resume state of postPushEvent. On each resumption it saves the delivered result in
 * value, flags state, and calls postPushEvent again with placeholder arguments and itself. Because
 * this object carries the saved step, the function continues from the point where it suspended
 * instead of running from the start.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import app.core.postPushEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import okhttp3.Request

@DebugMetadata(sourceFile = "trackerE.kt", lineNumbers = [158], methodName = "postPushEvent", className = "app.core.TrackerEKt")
internal class PostPushEventContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var label: Request? = null
    @JvmField var value: Any? = null
    @JvmField var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw Result content is kept as is, so a failure is stored rather than thrown here.
        value = result.value
        // The sign bit marks the call below as a resumption.
        state = state or Int.MIN_VALUE
        // Re-enters postPushEvent with this continuation so it resumes from its saved state
        return (::postPushEvent as (Any?, Int, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Continuation<Any?>) -> Any?)
            .invoke(null, 0, null, null, null, null, null, null, null, null, this)
    }
}
