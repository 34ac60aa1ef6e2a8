package app.tour

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

/**
 * The tour's overlay: dims the screen except a hole around the current target and holds the step's
 * bubble as its child. Touches are consumed, so the screen below cannot be used during the tour.
 */
class SpotlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Shape { ROUNDED_RECT, CIRCLE }

    var shape: Shape = Shape.ROUNDED_RECT
    var cornerRadius: Float = 0f

    /** The hole, in this view's coordinates. */
    val holeRect = RectF()

    /** Space left around the target inside the hole, in pixels. */
    val padding: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)

    /** The hole's bounds when the current step was shown; the bubble is placed against it. */
    var targetRect = RectF()

    /** The current step's bubble. */
    var bubbleView: View? = null

    private val dimPaint = Paint().apply { color = Color.argb(178, 0, 0, 0) }
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        setWillNotDraw(false)
        // The hole is cleared out of the dimmed layer, which needs its own buffer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        isClickable = true
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        if (!holeRect.isEmpty) {
            when (shape) {
                Shape.ROUNDED_RECT -> canvas.drawRoundRect(holeRect, cornerRadius, cornerRadius, holePaint)
                Shape.CIRCLE -> canvas.drawCircle(
                    holeRect.centerX(),
                    holeRect.centerY(),
                    maxOf(holeRect.width(), holeRect.height()) / 2f,
                    holePaint
                )
            }
        }
        super.dispatchDraw(canvas)
    }
}
