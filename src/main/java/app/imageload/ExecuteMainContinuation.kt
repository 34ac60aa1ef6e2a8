/*
 * Re-enters ImageLoaderImpl.executeMain after a suspension: invokeSuspend stores the resumed value
 * in result, marks resultFlags, then calls executeMain with a null request and 0.
 */
package app.imageload

import android.graphics.Bitmap
import app.image.request.ImageRequest
import app.image.request.LifecycleRequestDelegate

class ExecuteMainContinuation(
    val imageLoader: ImageLoaderImpl
) {
    var request: ImageRequest? = null
    var loader: ImageLoaderImpl? = null

    var chain: Chain? = null
    var pendingRequest: LifecycleRequestDelegate? = null
    var bitmap: Bitmap? = null
    var result: Any? = null

    var resultFlags: Int = 0
    suspend fun invokeSuspend(newResult: Any?): Any {
        this.result = newResult
        // Sets the sign bit and leaves every other flag bit as it was.
        this.resultFlags = this.resultFlags or Int.MIN_VALUE
        return this.imageLoader.executeMain(null, 0)
    }


}
