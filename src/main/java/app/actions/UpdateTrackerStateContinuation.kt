/*
 * Holds the resume state of updateTrackerState. Each resumption saves the delivered result in
 * value, flags state, and calls updateTrackerState again with null arguments and itself, so the
 * function continues from the step saved in this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import app.core.TrackerE
import app.core.updateTrackerState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(sourceFile = "trackerE.kt", lineNumbers = [71, 102], methodName = "updateTrackerState", className = "app.core.TrackerEKt")
class UpdateTrackerStateContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var label: TrackerE? = null
    @JvmField var value: Any? = null
    @JvmField var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw Result content is stored as is, so a failure is kept here rather than thrown.
        value = result.value
        // The sign bit marks the following updateTrackerState call as a resumption.
        state = state or Int.MIN_VALUE
        // Re-enters updateTrackerState with this continuation so it resumes from its saved state
        return (::updateTrackerState as (Any?, Any?, Any?, Continuation<Any?>) -> Any?)
            .invoke(null, null, null, this)
    }
}
