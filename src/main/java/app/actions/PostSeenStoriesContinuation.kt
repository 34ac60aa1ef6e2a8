/*
 * Holds the resume state of postSeenStories. Each resumption saves the delivered result in value,
 * flags state, and calls postSeenStories again with null arguments and itself, so that function
 * resumes from its saved step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import app.core.postSeenStories
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import okhttp3.Request

@DebugMetadata(sourceFile = "storiesE.kt", lineNumbers = [305], methodName = "postSeenStories", className = "app.core.StoriesEKt")
class PostSeenStoriesContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var label: Request? = null
    @JvmField var value: Any? = null
    @JvmField var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw Result content, so a failure is kept here and not thrown at this point.
        value = result.value
        // The sign bit marks the next postSeenStories call as a resumption.
        state = state or Int.MIN_VALUE
        // Re-enters postSeenStories with this continuation so it resumes from its saved state
        return (::postSeenStories as (Any?, Any?, Continuation<Any?>) -> Any?)
            .invoke(null, null, this)
    }
}
