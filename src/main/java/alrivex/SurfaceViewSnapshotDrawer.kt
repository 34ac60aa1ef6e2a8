/*
 * Copies the current contents of a SurfaceView into a caller-supplied Canvas and suspends until
 * the copy finishes. draw switches to the dispatcher and rejects hidden or zero-sized views. It
 * then suspends while PixelCopyHelper allocates a bitmap, starts a dedicated HandlerThread and
 * hands work to it. The surface check runs on that thread, the PixelCopy request is posted back to
 * the view's thread, and the result arrives on the HandlerThread. A CopyResultCallback wrapping
 * the continuation carries the Boolean result out, so each path must invoke it exactly once.
 */
package alrivex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.SurfaceView
import android.view.View
import androidx.annotation.RequiresApi
import app.billing.InternalHelpers
import hf.e0_2
import io.flutter.embedding.android.FlutterSurfaceView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine
import alrivex.AlriVexCoroutine.CopyResultCallback

 /**
  * PixelCopy, used further down the chain, is available only from API 24.
  */
 @RequiresApi(Build.VERSION_CODES.N)
class SurfaceViewSnapshotDrawer(
    surfaceView: SurfaceView,
    canvas: Canvas,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
) {
    private val surfaceView: SurfaceView
    private val canvas: Canvas
    private val dispatcher: CoroutineDispatcher
    private val helper: PixelCopyHelper = PixelCopyHelper()

    init {
        this.surfaceView = surfaceView
        this.canvas = canvas
        this.dispatcher = dispatcher
    }

    class PixelCopyHelper {
        fun captureSnapshot(view: SurfaceView, canvas: Canvas, resultCallback: CopyResultCallback) {
            // The screen position is read on the calling thread before any thread hop; pixels[0]
            // is x and pixels[1] is y, and both are later used as the draw offset.
            val pixels = IntArray(2)
            view.getLocationOnScreen(pixels)
            // ARGB_8888 takes four bytes per pixel, so a 1080x600 view needs 2,592,000 bytes,
            // about 2.6 MB.
            val bitmap = Bitmap.createBitmap(
                view.width,
                view.height,
                Bitmap.Config.ARGB_8888
            )
            // A new thread is started for each capture, and the paths below quit its looper once a
            // result is known so that the thread can end.
            val thread = HandlerThread("AlriVexDrawer-PixelCopy")
            thread.start()
            val handler = Handler(thread.looper)
            try {
                handler.post {
                    copyWhenReady(view, bitmap, canvas, pixels, handler, resultCallback)
                }
            } catch (e: Exception) {
                InternalHelpers.logTag(this)
                e.message
                handler.looper.quitSafely()
                resultCallback(false)
            }
        }

        private fun copyWhenReady(
            surfaceView: SurfaceView,
            bitmap: Bitmap,
            canvas: Canvas,
            pixels: IntArray,
            handler: Handler,
            resultCallback: CopyResultCallback
        ) {
            // This runs on the HandlerThread; an invalid surface ends the capture with false
            // before any PixelCopy is attempted.
            if (isSurfaceValid(surfaceView)) {
                // When e0_2.j is true, the continuation callback is wrapped in
                // FlutterFrameCopyCallback so that a failed copy can fall back to the Flutter
                // renderer's bitmap; otherwise the PixelCopy result goes straight to the
                // continuation callback.
                if (e0_2.j(surfaceView)) {
                    val flutterView = surfaceView as FlutterSurfaceView
                    copyBitmap(
                        bitmap,
                        canvas,
                        handler,
                        flutterView,
                        FlutterFrameCopyCallback(flutterView, pixels, canvas, handler, resultCallback),
                        pixels
                    )
                } else {
                    copyBitmap(
                        bitmap,
                        canvas,
                        handler,
                        surfaceView,
                        resultCallback,
                        pixels
                    )
                }
            } else {
                InternalHelpers.logTag(this)
                handler.looper.quitSafely()
                resultCallback(false)
            }
        }

        private fun copyBitmap(
            bitmap: Bitmap,
            canvas: Canvas,
            handler: Handler,
            surfaceView: SurfaceView,
            resultCallback: (Boolean) -> Unit,
            pixels: IntArray
        ) {
            if (!isSurfaceValid(surfaceView)) {
                InternalHelpers.logTag(this)
                handler.looper.quitSafely()
                resultCallback(false)
                return
            }
            // Posting hands the request to the view's UI thread, while PixelCopy delivers its
            // result on handler, which is the HandlerThread.
            surfaceView.post(
                SnapshotCopyRunnable(
                    bitmap,
                    canvas,
                    handler,
                    surfaceView,
                    resultCallback,
                    pixels
                )
            )
        }

        private fun isSurfaceValid(surfaceView: SurfaceView): Boolean {
            try {
                val holder = surfaceView.holder
                // Returns false when there is no holder or surface, or when the surface is no
                // longer valid; an exception while reading them also counts as invalid.
                return !(holder == null || holder.surface == null) && holder.surface.isValid
            } catch (exception: Exception) {
                InternalHelpers.logTag(this)
                exception.message
                return false
            }
        }
    }

    /**
     * The default is Main.immediate, so a caller already on the main thread is not redispatched.
     */
    suspend fun draw(): Boolean = withContext(dispatcher) {
        try {
            // Zero sizes would make Bitmap.createBitmap throw, so they are rejected before
            // allocation, along with invisible or unshown views.
            if (surfaceView.visibility != View.VISIBLE || surfaceView.width <= 0 ||
                surfaceView.height <= 0 || !surfaceView.isShown
            ) {
                InternalHelpers.logTag(this)
                return@withContext false
            }
            // Suspends until CopyResultCallback resumes the continuation with the copy's result.
            suspendCoroutine { continuation ->
                helper.captureSnapshot(
                    surfaceView,
                    canvas,
                    CopyResultCallback(continuation)
                )
            }
        } catch (e: Exception) {
            InternalHelpers.logTag(this)
            e.message
            false
        }
    }
}
