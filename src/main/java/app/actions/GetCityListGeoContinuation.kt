/*
 * Holds the resume state of getCityListGeo. When resumed it stores the delivered result in value,
 * flags state and calls getCityListGeo again with null arguments and itself, so that function
 * carries on from its saved point rather than starting over.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import app.core.loadCityListGeo as getCityListGeo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import okhttp3.Request

@DebugMetadata(sourceFile = "set_city_geo.kt", lineNumbers = [99], methodName = "getCityListGeo", className = "app.core.Set_city_geoKt")
internal class GetCityListGeoContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var label: Request? = null
    @JvmField var value: Any? = null
    @JvmField var state: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the raw Result content, so a failure is kept here too rather than thrown at this
        // point.
        value = result.value
        // The sign bit marks the following call to getCityListGeo as a resumption.
        state = state or Int.MIN_VALUE
        // Re-enters getCityListGeo with this continuation so it resumes from its saved state
        return (::getCityListGeo as (Any?, Any?, Continuation<Any?>) -> Any?)
            .invoke(null, null, this)
    }
}
