/*
 * Listener that takes a captured bitmap and sends it on to host.deliver. When the host's
 * enlargeMask flag is set, it scales the bitmap so that its width, or its height in landscape,
 * matches maxTarget, using a RectPaintLambda run with no rects; otherwise it delivers the bitmap
 * unchanged.
 */
package app.occlusion

import display.CloseHelper
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import target.SuggestionTarget
import capture.MaskConfig

class MaskCallback(
    val host: MaskHost,
    val activity: Activity,
    val next: BitmapListener,
    val reversed: Boolean,
    val windows: ArrayList<MaskConfig>,
    val key: String,
    val params: ApiClient,
    val maxTarget: Int?
) : BitmapListener {
    override fun onBitmap(bitmap: Bitmap?) {
        // A null bitmap is dropped, and nothing is delivered for it.
        bitmap?.let { handleBitmap(it) }
    }

    private fun handleBitmap(bitmap: Bitmap) {
        if (host.enlargeMask) {
            // maxTarget must be non-null whenever enlargeMask is set, otherwise this throws
            // NullPointerException.
            val target = maxTarget!!
            // For example, in portrait a maxTarget of 1080 and a 540-pixel-wide bitmap give 2.0,
            // which doubles both sides.
            val scaleFactor = if (CloseHelper.isLandscape(activity)) target.toFloat() / bitmap.height else target.toFloat() / bitmap.width
            val opaquePaint = Paint().apply {
                color = Color.RED
                style = Paint.Style.FILL
            }
            val screenCanvas = Canvas(bitmap)
            val routerHit = host.screenRouter.findTarget(key) is SuggestionTarget
            val onRects = RectPaintLambda(host, bitmap, scaleFactor, activity, next, reversed, windows, key, params, screenCanvas, opaquePaint)
            ErrorLambda(host, bitmap, activity, next, reversed, windows, key, params)
            // The rect handler runs at once with no rects
            onRects(emptyList())
            return
        }
        host.deliver(activity, bitmap, next, params, key, windows, reversed)
    }
}
