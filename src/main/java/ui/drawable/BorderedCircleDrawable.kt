/*
 * Draws a circular view background whose fill follows the view's state. setTintList stores the
 * colour list and redraws. isStateful is true only for a state-dependent list, so onStateChange
 * redraws only then, and draw resolves the colour for the current state each time. Alpha and
 * colour filters go to both paints.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The circled views' background: a circle filled with the tint colour (white without one) and a
 * [strokeWidth] px border of [strokeColor] inside the bounds.
 */
class BorderedCircleDrawable(private val strokeWidth: Int, private val strokeColor: Int) : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var tint: android.content.res.ColorStateList? = null

    override fun setTintList(tint: android.content.res.ColorStateList?) {
        this.tint = tint
        invalidateSelf()
    }

    override fun isStateful(): Boolean = tint?.isStateful == true

    override fun onStateChange(state: IntArray): Boolean = isStateful.also { if (it) invalidateSelf() }

    override fun draw(canvas: Canvas) {
        // Half the shorter side: 100 by 60 bounds give radius 30, so the circle touches only the
        // top and bottom edges.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        fill.color = tint?.getColorForState(state, tint!!.defaultColor) ?: Color.WHITE
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, fill)
        if (strokeWidth > 0) {
            stroke.color = strokeColor
            stroke.strokeWidth = strokeWidth.toFloat()
            // A stroke straddles its path, so shrinking the radius by half the width keeps the
            // ring inside: radius 30 and width 4 draw at 28, covering 26 to 30.
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - strokeWidth / 2f, stroke)
        }
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        stroke.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        stroke.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
