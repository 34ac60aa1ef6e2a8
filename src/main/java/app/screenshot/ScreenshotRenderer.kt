/*
 * Paints the windows a WindowProvider reports for an activity onto one canvas in the provider's
 * order, so later windows cover earlier ones. Dialog-type windows with the dim-behind flag first
 * get a black layer at their dim amount, darkening what is already drawn; each view is then copied
 * in through an offscreen bitmap at its rect's offset. With a rect list, mask rects per view are
 * gathered from a lazily created shared AppContainer.
 */
package app.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import app2.AppContainer
import masking.MaskConfig

/**
 * Captures window contents into a [Canvas], handling dim overlays,
 * view drawing, and mask collection.
 */
class ScreenshotRenderer(val provider: WindowProvider) {

    /**
     * Enumerates windows via [provider] and draws each onto [canvas].
     * Also collects mask rects into [rects] if provided.
     */
    fun captureWindows(activity: Activity, canvas: Canvas, rects: MutableList<Rect>?) {
        // A failing window lookup counts as no windows, so nothing is drawn.
        val entries = try {
            provider.findWindows(activity)
        } catch (_: Exception) {
            emptyList()
        }
        if (entries.isEmpty()) return

        // An exception partway stops the remaining windows silently; windows already drawn and
        // rects already added are kept.
        try {
            for (entry in entries) {
                val lp = entry.params

                val isDialog = lp.type == WindowManager.LayoutParams.TYPE_APPLICATION
                        || lp.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                val dimBit   = 0x2 and lp.flags != 0

                if (isDialog && dimBit && lp.dimAmount > 0) {
                    // Example: dimAmount 0.6 gives alpha 153, a 60% black layer.
                    val alpha = (lp.dimAmount * 255f).toInt()
                    canvas.drawColor(Color.argb(alpha, 0, 0, 0))
                }

                drawViewToCanvas(canvas, entry)

                rects?.let {
                    if (AppContainer.instance == null) {
                        AppContainer.instance = AppContainer()
                    }
                    val container = AppContainer.instance!!
                    it.addAll(
                        container.sessionManager
                            .getViewRects(
                                MaskConfig(entry.view, Rect(), WindowManager.LayoutParams()),
                                container.interceptor!!.entries
                            )
                    )
                }
            }
        } catch (_: Exception) {}
    }

    companion object {
        @JvmStatic
        fun drawViewToCanvas(canvas: Canvas, entry: WindowEntry) {
            val v: View = entry.view
            // The bitmap is sized from entry.rect, not the view, so a zero-sized rect on a
            // non-empty view still reaches createBitmap.
            if (v.width == 0 || v.height == 0) return
            val bmp = Bitmap.createBitmap(
                entry.rect.right - entry.rect.left,
                entry.rect.bottom - entry.rect.top,
                Bitmap.Config.ARGB_8888
            )
            val tempCanvas = Canvas(bmp)
            v.draw(tempCanvas)
            canvas.drawBitmap(bmp, entry.rect.left.toFloat(), entry.rect.top.toFloat(), Paint())
            bmp.recycle()
        }
    }
}
