package ui.drawable

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A background filled with the tint colour (white without one) that casts a soft shadow of
 * [radius] shifted by [offsetX]/[offsetY]. [setShadowSide] picks the edge the shadow falls on
 * (0 left, 1 right, 2 top, 3 bottom) and [setShadowCorner] the corner radius in dp.
 */
open class ShadowDrawable(
    private val resources: Resources,
    private val tintList: ColorStateList?,
    private val offsetX: Float,
    private val offsetY: Float,
    private val radius: Float
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cornerPx = 0f
    private var side = 3

    fun setShadowCorner(cornerDp: Int) {
        cornerPx = cornerDp * resources.displayMetrics.density
        invalidateSelf()
    }

    fun setShadowSide(side: Int) {
        this.side = side
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val color = tintList?.getColorForState(state, tintList.defaultColor) ?: Color.WHITE
        paint.color = color
        // The shadow falls away from the chosen side, so a top shadow is cast upwards.
        val dx = when (side) { 0 -> -offsetX; 1 -> offsetX; else -> 0f }
        val dy = when (side) { 2 -> -offsetY; 3 -> offsetY; else -> 0f }
        if (radius > 0f) paint.setShadowLayer(radius, dx, dy, 0x33000000) else paint.clearShadowLayer()
        canvas.drawRoundRect(RectF(bounds), cornerPx, cornerPx, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
