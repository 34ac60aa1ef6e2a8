/*
 * Completes a PixelCopy of a Flutter surface. A successful copy was already painted by
 * PixelCopyListener, so it is passed on as true. A failed copy starts a fallback on the main
 * thread that takes the bitmap from the view's attached FlutterRenderer and paints it into the
 * shared canvas. The fallback draws only when a renderer is attached, is displaying Flutter UI and
 * yields a bitmap; only then does it quit the copy thread's looper and report true.
 */
package alrivex

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import io.flutter.embedding.android.FlutterSurfaceView
import io.flutter.embedding.engine.renderer.FlutterRenderer
import alrivex.AlriVexCoroutine.CopyResultCallback

class FlutterFrameCopyCallback(
    private val view: FlutterSurfaceView,
    private val pixels: IntArray,
    private val canvas: Canvas,
    private val handler: Handler,
    private val resultCallback: CopyResultCallback
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            resultCallback(true)
        } else {
            // The fallback runs on the main looper, not the copy thread, because PixelCopyListener
            // has already asked that thread's looper to quit before this callback runs.
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                drawFlutterFrame(view, pixels, canvas, handler, resultCallback)
            }
        }
    }

    companion object {
        fun drawFlutterFrame(
            view: FlutterSurfaceView,
            pixels: IntArray,
            canvas: Canvas,
            handler: Handler,
            resultCallback: CopyResultCallback
        ) {
            val flutterRenderer: FlutterRenderer? = view.attachedRenderer
            if (flutterRenderer != null && flutterRenderer.isDisplayingFlutterUi) {
                val bitmap = flutterRenderer.bitmap
                if (bitmap != null) {
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    paint.isFilterBitmap = true
                    // pixels holds the view's on-screen x and y, so a 1080x600 view at (0, 200)
                    // gets the whole bitmap scaled into the rectangle (0, 200) to (1080, 800).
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
                    handler.looper.quitSafely()
                    resultCallback(true)
                }
            }
        }
    }
}
