/*
 * Sends a captured bitmap to the host's pool and then to a listener, making 90-degree-rotated
 * copies where needed. In landscape the pool receives a rotated copy; otherwise it receives the
 * bitmap as is. The listener then receives the original or, when reversed, a rotated copy. The
 * pool is polled once on exit, even if a step throws.
 */
package app.occlusion

import display.CloseHelper
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix

class BitmapDeliveryTask(
    val host: MaskHost,
    val bitmap: Bitmap,
    val activity: Activity,
    val callback: BitmapListener,
    val reversed: Boolean
) {
    fun run() {
        val pool = host.bitmapPool
        try {
            if (!CloseHelper.isLandscape(activity)) {
                pool.enqueueBitmap(bitmap)
            } else {
                val toPool = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height,
                    Matrix().apply { postRotate(90f) }, true)
                    Matrix().apply { postRotate(90f) }.let { m ->
                        val rotatedForPool = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
                        pool.enqueueBitmap(rotatedForPool)
                    }
            }
            // When the host config is not rotated, the listener receives a null call before the
            // real bitmap.
            if (!host.config.rotated) callback.onBitmap(null)
            if (!reversed) {
                callback.onBitmap(bitmap)
            } else {
                // createBitmap with this matrix returns a new bitmap, so the original passed to
                // the pool stays unrotated.
                val m = Matrix().apply { postRotate(90f) }
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
                callback.onBitmap(rotated)
            }
        } finally {
            // The finally block ensures each run polls the pool once, whether or not enqueue or
            // the callback throws.
            pool.pollBitmap()
        }
    }
}
