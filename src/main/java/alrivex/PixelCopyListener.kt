/*
 * Receives the PixelCopy result on the copy thread's handler. On success it paints the copied
 * bitmap into the shared canvas at the view's on-screen position, scaled to the view's size.
 * Whatever the result, it then quits that handler's looper and reports success or failure to the
 * callback.
 */
package alrivex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.view.PixelCopy
import android.view.SurfaceView

class PixelCopyListener(
    private val bitmap: Bitmap,
    private val canvas: Canvas,
    private val handler: Handler,
    private val view: SurfaceView,
    private val callback: (Boolean) -> Unit,
    private val pixels: IntArray
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.isFilterBitmap = true
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                RectF(
                    pixels[0].toFloat(),

                    pixels[1].toFloat(),
                    pixels[0].toFloat() + view.width,
                    pixels[1].toFloat() + view.height
                ),
                paint
            )
        }
        // Quitting before the callback lets the HandlerThread end even after a failed copy, and
        // quitSafely still runs messages that are already due.
        handler.looper.quitSafely()
        callback(copyResult == PixelCopy.SUCCESS)
    }
}
