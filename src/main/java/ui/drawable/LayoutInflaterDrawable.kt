/*
 * Renders a layout as a drawable. The view is inflated once, and on every bounds change it is
 * measured exactly and laid out at the origin. It is then drawn through a canvas shifted to the
 * bounds. Alpha goes to the view; colour filters are ignored.
 */
package ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/** Draws an inflated layout, laid out to the drawable's bounds (e.g. an error placeholder). */
class LayoutInflaterDrawable(context: Context, @LayoutRes layoutRes: Int) : Drawable() {
    private val view: View = LayoutInflater.from(context).inflate(layoutRes, null, false)

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, bounds.width(), bounds.height())
    }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        // The view sits at (0, 0), so the canvas moves to the bounds' corner. restoreToCount
        // undoes the shift for later drawing on the same canvas.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        view.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun setAlpha(alpha: Int) {
        // Maps the drawable's 0–255 alpha onto the view's 0–1 range: 51 gives 0.2.
        view.alpha = alpha / 255f
    }

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
