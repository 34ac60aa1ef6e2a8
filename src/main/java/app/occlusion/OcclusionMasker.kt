/*
 * Masks sensitive regions of each captured window into a screenshot, then commits the result
 * through the host. For each window it finds sensitive views, or it reuses rects cached by view
 * identity or window label. It renders the window view into its own bitmap, paints those rects
 * red, and draws that bitmap onto the screenshot at the window's scaled position. Fresh rects
 * refresh the caches, and a per-label miss counter decides when an empty window is skipped.
 */
package app.occlusion

import display.CloseHelper
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import capture.MaskConfig

class OcclusionMasker(
    val host: MaskHost,
    val windowInfos: ArrayList<MaskConfig>,
    val params: ApiClient,
    val key: String,
    val activity: Activity,
    val callback: BitmapListener,
) {
    fun maskBitmap(bitmap: Bitmap) {
        // Looked up once per call and passed to every collector query below.
        val occluded = host.screenRouter.findOcclusion(key) != null
        for (windowInfo in windowInfos) {
            val lp = windowInfo.params
            val view = windowInfo.view
            // Window types 0 and 1 are not drawn over the screenshot
            if (lp.type == 0 || lp.type == 1) continue
            try {
                // The rect uses the view's own coordinates, so it also sets the size of the
                // per-window mask bitmap.
                val clipRect = Rect(0, 0, view.width, view.height)
                if (clipRect.width() <= 0 || clipRect.height() <= 0) continue
                val collectedClips = ArrayList<Rect>()
                val vLoc = IntArray(2)
                // The view's position is subtracted below so that child rects become relative to
                // this view.
                view.getLocationInWindow(vLoc)
                if (view is ViewGroup) {
                    val geo = host.sensitiveCollector.collectSensitiveViews(view, null, emptyList(), false, occluded)
                    for (info2 in geo.views) {
                        val sv = info2.view.get() ?: continue
                        if (sv.visibility != View.VISIBLE || !sv.isShown) continue
                        val sAbs = IntArray(2)
                        sv.getLocationInWindow(sAbs)
                        // Example: with the view at (0,100) and a 200x50 child at (20,300), the
                        // rect is (20,200,220,250).
                        val mineR = Rect(sAbs[0]-vLoc[0], sAbs[1]-vLoc[1],
                            sAbs[0]-vLoc[0]+sv.width, sAbs[1]-vLoc[1]+sv.height)
                        // intersect clips the rect to the view and returns false when they do not
                        // overlap, so children outside the view are dropped.
                        if (mineR.intersect(clipRect)) collectedClips.add(mineR)
                    }
                } else {
                    val info2 = host.sensitiveCollector.collectSensitiveView(view, null, emptyList(), occluded)
                    if (info2.views.isNotEmpty()) {
                        // A sensitive non-group view is masked in full.
                        val mineR = Rect(0, 0, view.width, view.height)
                        if (mineR.intersect(clipRect)) collectedClips.add(mineR)
                    }
                }
                // The identity hash keys rects per view instance, while the label lets another
                // view of the same class and window type reuse them.
                val vhc = System.identityHashCode(view)
                val lk = view.javaClass.name + ":type=" + lp.type
                // Fall back to the rects remembered for this view or window label
                val clips = (host.viewRects[vhc] ?: host.labelRects[lk] ?: emptyList<Rect>()) as List<Rect>
                // A window without any rects is skipped while its miss counter is above zero
                if (collectedClips.isEmpty() && clips.isEmpty()) {
                    val m = host.missCounts.getValue(lk)
                    // Each skip lowers the counter. A count of 2 skips the next two empty
                    // captures, and after that the window is drawn with no mask.
                    if (m > 0) { host.missCounts[lk] = m - 1; continue }
                } else host.missCounts[lk] = 0

                val layoutMask = Bitmap.createBitmap(clipRect.width(), clipRect.height(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(layoutMask)
                // Draw failures are ignored, so the mask bitmap is still composited, possibly
                // partly blank.
                try { view.draw(canvas) } catch (_: Throwable) {}
                // Freshly collected rects take priority over cached ones.
                val toMask: List<Rect> = if (collectedClips.isNotEmpty()) collectedClips else clips
                if (toMask.isNotEmpty()) {
                    val paint = Paint().apply { color = Color.RED; isAntiAlias = true; style = Paint.Style.FILL }
                    for (r in toMask) canvas.drawRect(r, paint)
                }
                val c = Canvas(bitmap)
                val windowOrigin = windowInfo.bounds
                // The canvas translates before it scales. A window at left 100 with scale 0.5
                // lands at x 50 and is drawn at half size.
                c.translate((windowOrigin.left * params.scale), (windowOrigin.top * params.scale))
                c.scale(params.scale, params.scale)
                c.drawBitmap(layoutMask, 0f, 0f, null)
                // Only a non-empty fresh result updates the caches, and one copy is shared by both
                // keys.
                if (collectedClips.isNotEmpty()) {
                    val saved = ArrayList(collectedClips)
                    host.viewRects[vhc] = saved
                    host.labelRects[lk] = saved
                }
            } catch (_: Throwable) {
            }
        }
        // Runs once, after all windows are drawn, with the landscape state passed as the
        // orientation flag.
        host.commit(activity, bitmap, callback, params, key, windowInfos, CloseHelper.isLandscape(activity))
    }
}
