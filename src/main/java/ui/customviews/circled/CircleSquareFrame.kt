/*
 * A FrameLayout that lays itself out as a square sized from the width spec, clips its children to
 * an oval outline and paints a ripple over a bordered circle. Stroke width, stroke color,
 * background tint and ripple color come from styled attributes read once in init. The outline
 * cannot be replaced: the setter is ignored and the getter always returns a new oval provider
 * sized to the measured width and height.
 */
package ui.customviews.circled

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.annotation.StyleRes
import app.activity.ViewUtils
import ui.drawable.BorderedCircleDrawable

@Keep
open class CircleSquareFrame @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var strokeWidth = 0
    var strokeColor = 0
    var rippleColor = Color.BLACK
    init {
        // Clipping uses the oval returned by getOutlineProvider below.
        clipToOutline = true

        super.setLayerType(LAYER_TYPE_SOFTWARE, null)
        val styleable = ViewUtils.findStyleableArray(this, this)
        styleable?.also {
            val ta = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
            // Index 3 of the found styleable array is the stroke width, and index 2 is the stroke
            // color; each defaults to 0 when absent.
            strokeWidth = ta.getDimensionPixelSize(3, 0)
            strokeColor = ta.getColor(2, 0)

            var tintList: ColorStateList?
            tintList = try {
                ta.getColorStateList(0)
            } catch (e: Exception) {
                ColorStateList.valueOf(ta.getColor(0, 0))
            }
            backgroundTintList = tintList

            rippleColor = ta.getColor(1, Color.BLACK)
            ta.recycle()
        }

        val backgroundDrawable = BorderedCircleDrawable(strokeWidth, strokeColor)
        // The same drawable is the content and the mask, so the ripple is confined to the circle's
        // shape.
        val rippleDrawable = RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundDrawable, backgroundDrawable)
        background = rippleDrawable
    }

    /**
     * Ignoring the provider keeps clipping oval whatever callers set.
     */
    @MainThread
    override fun setOutlineProvider(provider: ViewOutlineProvider?) {
        // just do nothing
    }

    @MainThread
    override fun getOutlineProvider(): ViewOutlineProvider {
        return OvalOutlineProvider()
    }

    @MainThread
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // the width spec is used for both sides to keep the frame square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    @Keep
    class OvalOutlineProvider: ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // A null view gives a 0 by 0 oval.
            outline?.setOval(0, 0, view?.measuredWidth ?: 0, view?.measuredHeight ?: 0)
        }
    }
}
