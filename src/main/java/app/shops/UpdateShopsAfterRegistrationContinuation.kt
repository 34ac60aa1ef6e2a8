/*
 * Keeps the suspended state of updateShopsAfterRegistrationState across its suspension points: the
 * resume result, the label, and the store, client and registration state it needs afterwards.
 */
package app.shops

import core.shops.ShopsAfterRegE
import ec.Continuation
import gc.ContinuationImpl
import gc.DebugMetadata
import app.atom.StateStore
import okhttp3.OkHttpClient

@DebugMetadata(c = "core.shops.ShopsAfterRegistrationKt", f = "shopsAfterRegistration.kt", l = [64, 65, 76], m = "updateShopsAfterRegistrationState")
class UpdateShopsAfterRegistrationContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var lockManager: StateStore? = null
    @JvmField
    var categoryResult: OkHttpClient? = null
    @JvmField
    var registrationState: ShopsAfterRegE? = null

    public override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of label, then re-enters updateShopsAfterRegistrationState passing only
        // this object; the other arguments are null.
        label = label or 0x80000000.toInt()
        return ShopsAfterRegistration.updateShopsAfterRegistrationState(null, null, null, this)
    }
}
