/*
 * Error handler that ignores the Throwable and sends the same bitmap, listener and parameters on
 * to host.deliver, so the callback still gets the capture.
 */
package app.occlusion

import android.app.Activity
import android.graphics.Bitmap
import capture.MaskConfig

class ErrorLambda(
    val host: MaskHost,
    val bitmap: Bitmap,
    val activity: Activity,
    val callback: BitmapListener,
    val reversed: Boolean,
    val windows: ArrayList<MaskConfig>,
    val key: String,
    val params: ApiClient
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        host.deliver(activity, bitmap, callback, params, key, windows, reversed)
    }
}
