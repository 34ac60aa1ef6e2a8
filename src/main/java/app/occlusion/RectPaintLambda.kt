/*
 * Paints each given rect, padded, onto the screen canvas, then scales the bitmap by scaleFactor
 * and hands the scaled copy to host.deliver.
 */
package app.occlusion

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import capture.MaskConfig

class RectPaintLambda(
    val host: MaskHost,
    val bitmap: Bitmap,
    val scaleFactor: Float,
    val activity: Activity,
    val callback: BitmapListener,
    val reversed: Boolean,
    val windows: ArrayList<MaskConfig>,
    val key: String,
    val params: ApiClient,
    val screenCanvas: Canvas,
    val opaquePaint: Paint
) : (List<Rect>) -> Unit {
    override fun invoke(rects: List<Rect>) {
        rects.forEach { r ->
            r.left = r.left - 24
            r.top = r.top - 8
            r.right = r.right + 24
            r.bottom = r.bottom + 8
            screenCanvas.drawRect(r, opaquePaint)
        }
        // toInt truncates, so 333 px at 0.5 gives 166.
        val w = (bitmap.width * scaleFactor).toInt()
        val h = (bitmap.height * scaleFactor).toInt()
        // With filter set to false the copy is scaled without smoothing.
        val scaled = Bitmap.createScaledBitmap(bitmap, w, h, false)
        host.deliver(activity, scaled, callback, params, key, windows, reversed)
    }
}
