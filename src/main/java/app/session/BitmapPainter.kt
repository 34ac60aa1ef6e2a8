/*
 * Paints a captured frame onto a canvas, or hands a Play services Task result to a suspended
 * coroutine. The constructor fixes which: target holds a Paint or a continuation, and each method
 * casts it to the type it needs.
 */
package app.session

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import java.util.Timer

internal class BitmapPainter : OnCompleteListener<Any?> {
    // Either the paint used for frames or the continuation waiting for a task result
    @JvmField
    val target: Any

    constructor(continuation: CancellableContinuation<Any?>) {
        target = continuation
    }

    constructor() {
        target = Paint().apply {
            isAntiAlias = true
            isDither = true
            textSize = 22f
        }
    }

    /**
     * Needs an instance from the no-argument constructor. Sets the shared Paint to black for the
     * fill, then draws the bitmap unscaled at the origin. A recycled bitmap is skipped because
     * drawing it would throw.
     */
    fun drawFrame(canvas: Canvas, preloadedBitmap: Bitmap? = null) {
        // Fill background
        canvas.drawRect(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            (target as Paint).apply { color = Color.BLACK }
        )

        // If preloadedBitmap is provided, we use it; otherwise we grab it from the store
        val bitmapToDraw = preloadedBitmap ?: RecordingSession.getInstance().container.getStore().value

        // Draw the captured bitmap
        if (bitmapToDraw != null && !bitmapToDraw.isRecycled) {
            canvas.drawBitmap(bitmapToDraw, 0f, 0f, null)
        }

        val timer: Timer? = CaptureTimer.timer
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val continuation = target as CancellableContinuation<Any?>
        // An exception takes precedence over cancellation. A cancelled task with no exception
        // cancels the continuation instead of resuming it.
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }
}
