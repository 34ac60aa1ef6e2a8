/*
 * Runs loadCityListGeo, imported here as getCityListGeo, as a one-parameter suspend lambda that
 * captures an OkHttpClient, a CountryID and a LocationData. invoke builds a fresh copy through
 * create and starts it with a successful Unit result. invokeSuspend then steps label from 0 to 1
 * while handing itself to getCityListGeo, so a suspension there later resumes this same object in
 * the label 1 branch, which returns the delivered value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import app.core.LocationData
import app.core.loadCityListGeo as getCityListGeo
import core.model.CountryID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import okhttp3.OkHttpClient

@DebugMetadata(sourceFile = "set_city_geo.kt", lineNumbers = [46], methodName = "invokeSuspend", className = "app.core.Set_city_geoKt\$getCityListAction\$2\$1")
internal class CityListActionContinuation(store: OkHttpClient,
        guid: CountryID, location: LocationData, completion: Continuation<Any?>?) :
    SuspendLambda(1, completion), (Continuation<Any?>) -> Any? {
    /**
     * Resume point: 0 before the call to getCityListGeo, 1 after it; any other value makes
     * invokeSuspend throw.
     */
    @JvmField var label: Int = 0
    @JvmField val store: OkHttpClient = store
    @JvmField val guid: CountryID = guid
    @JvmField val location: LocationData = location

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        // A new instance per start keeps label at 0, so each run begins the state machine from the
        // top.
        return CityListActionContinuation(store, guid, location, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(completion: Continuation<Any?>): Any? {
        return (create(completion) as CityListActionContinuation).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // Set before the call so that a later resumption of this continuation enters the
                // label 1 branch instead of calling getCityListGeo again.
                label = 1
                // Passes this continuation on so getCityListGeo can suspend and resume it
                val value = (::getCityListGeo as (OkHttpClient, LocationData, Continuation<Any?>) -> Any?)
                    .invoke(store, location, this)
                // COROUTINE_SUSPENDED is compared by identity; returning it tells the caller the
                // result will come through resumption.
                if (value === suspended) {
                    return suspended
                }
                return value
            }
            1 -> {
                // A failed getCityListGeo result is rethrown here rather than returned as a value.
                result.throwOnFailure()
                return result.value
            }
        }
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
