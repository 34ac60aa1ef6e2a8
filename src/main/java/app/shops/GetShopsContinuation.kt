/*
 * Keeps the suspended state of getShops across a suspension: the resume result, the state label,
 * and the request and mapper it needs afterwards.
 */
package app.shops

import ec.Continuation
import gc.ContinuationImpl
import gc.DebugMetadata
import mapping.ScopedMapper
import okhttp3.Request

@DebugMetadata(c = "core.shops.ShopsAfterRegistrationKt", f = "shopsAfterRegistration.kt", l = [123], m = "getShops")
class GetShopsContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
	@JvmField
	var result: Any? = null
	@JvmField
	var label: Int = 0
	@JvmField
	var categoryResource: Request? = null
	@JvmField
	var categoryResult: ScopedMapper? = null

	public override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		// Sets the top bit of label, then re-enters getShops with null arguments and this object
		// as the only state.
		label = label or 0x80000000.toInt()
		return ShopsAfterRegistration.getShops(null, null, this)
	}
}
