/*
 * When run, issues the PixelCopy request for a SurfaceView and asks for the result on the given
 * handler, through a PixelCopyListener that shares the same bitmap, canvas, location and callback.
 */
package alrivex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.view.PixelCopy
import android.view.SurfaceView

class SnapshotCopyRunnable(
    private val bitmap: Bitmap,
    private val canvas: Canvas,
    private val handler: Handler,
    private val view: SurfaceView,
    private val callback: (Boolean) -> Unit,
    private val pixels: IntArray
) : Runnable {
    override fun run() {
        try {
            PixelCopy.request(
                view,
                bitmap,
                PixelCopyListener(bitmap, canvas, handler, view, callback, pixels),
                handler
            )
        } catch (e: Exception) {
            e.message
            // A request that throws never reaches the listener, so the looper is quit and false is
            // reported here instead.
            handler.looper.quitSafely()
            callback(false)
        }
    }
}
