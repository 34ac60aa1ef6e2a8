@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import app.core.sendSeenShopsAndTallerio
import app.atom.StateStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/**
 * Keeps sendSeenShopsAndTallerio' suspended locals between resumptions. The null arguments below
 * are ignored then.
 */
@DebugMetadata(sourceFile = "storiesE.kt", lineNumbers = [185], methodName = "sendSeenShopsAndTallerio", className = "app.core.StoriesEKt")
class SendSeenShopsAndTallerioContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var label: StateStore? = null
    @JvmField var value: Any? = null
    @JvmField var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        value = result.value
        // The sign bit marks this call to sendSeenShopsAndTallerio as a resumption.
        state = state or Int.MIN_VALUE
        // Re-enters sendSeenShopsAndTallerio with this continuation so it resumes from its saved state
        return (::sendSeenShopsAndTallerio as (Any?, Any?, Continuation<Any?>) -> Any?)
            .invoke(null, null, this)
    }
}
