/*
 * Places the tour bubble once it has been measured: as a pre-draw listener it reads the bubble and
 * overlay sizes, then sets translation so the bubble sits above the spotlighted target or below
 * it, clamped inside the overlay.
 */
package app.tour

import app.billing.DpConverter
import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.max
import kotlin.math.min

class BubblePositioner(
    private val bubble: View,
    private val overlay: SpotlightView,
    private val above: Boolean,
    private val targetRect: RectF
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Unregisters first so the offsets are computed on one frame only; returning true still
        // lets that frame draw.
        bubble.viewTreeObserver.removeOnPreDrawListener(this)

        var y: Float
        var x: Float = (overlay.width - bubble.width) / 2f
        if (above) {
            // точно над таргетом и влезаем в overlay по вертикали
            y = targetRect.top - bubble.height - DpConverter.dp(20)
            y = max(16f, y)
        } else {
            // иначе — вниз (ниже таргета), у левого края
            x = DpConverter.dp(0)
            y = DpConverter.dp(0) + targetRect.bottom
            y = min(overlay.height - bubble.height - DpConverter.dp(0), y)
        }

        bubble.translationX = x
        bubble.translationY = y
        return true
    }
}
