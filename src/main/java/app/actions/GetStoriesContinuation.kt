/*
 * Holds the resume state of getStories. Each resumption records the delivered result in value,
 * flags state, and re-enters getStories with placeholder arguments and itself, so the function
 * picks up where it suspended instead of starting again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import app.core.getStories
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import okhttp3.Request

@DebugMetadata(sourceFile = "storiesE.kt", lineNumbers = [306], methodName = "getStories", className = "app.core.StoriesEKt")
class GetStoriesContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var label: Request? = null
    @JvmField var value: Any? = null
    @JvmField var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the raw Result content, so a failure is stored here and not thrown yet.
        value = result.value
        // The sign bit tells getStories that this call is a resumption.
        state = state or Int.MIN_VALUE
        // Re-enters getStories with this continuation so it resumes from its saved state
        return (::getStories as (Any?, Any?, Int, Any?, Continuation<Any?>) -> Any?)
            .invoke(null, null, 0, null, this)
    }
}
