/*
 * Image button clipped to an oval outline, with a ripple background built around a bordered
 * circle. Stroke width, stroke color and ripple color are read from styled attributes once, in the
 * initializer, so later changes to those properties do not rebuild the background.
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
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatImageButton
import androidx.compose.runtime.internal.StabilityInferred

import app.activity.ViewUtils

import ui.drawable.BorderedCircleDrawable

@Keep
@StabilityInferred(parameters = 0)
public class CircleImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * Returns a new oval provider on each call, so the outline always follows the current measured
     * size.
     */
    @MainThread
    override fun getOutlineProvider(): ViewOutlineProvider {
        return OvalOutlineProvider()
    }

    // The outline is always oval; providers set from outside are ignored.
    @MainThread
    override fun setOutlineProvider(provider: ViewOutlineProvider?) {}

    var strokeWidth = 0
    var strokeColor = 0

    var rippleColor = Color.BLACK

    init {
        clipToOutline = true
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Attributes are read only when a styleable array is found; otherwise the stroke width and
        // color stay 0 and the ripple stays black.
        val array = ViewUtils.findStyleableArray(this, this)
        if (array != null) {
            val obtainedAttrs = this.context.obtainStyledAttributes(
                attrs, array, defStyleAttr, 0
            )
            strokeWidth = obtainedAttrs.getDimensionPixelSize(3, 0)
            strokeColor = obtainedAttrs.getColor(2, Color.TRANSPARENT)
            rippleColor = obtainedAttrs.getColor(1, Color.BLACK)
            obtainedAttrs.recycle()
        }

        setScaleType(ImageView.ScaleType.CENTER_CROP)

        // The same drawable is both ripple content and mask, so the ripple stays inside the
        // circle.
        val drawable = BorderedCircleDrawable(strokeWidth, strokeColor)
        super.setBackgroundDrawable(RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, drawable))
    }

    @Keep
    @StabilityInferred(parameters = 1)
    class OvalOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Before measurement the oval is zero-sized, and a null outline is skipped.
            outline?.setOval(0, 0, view?.measuredWidth ?: 0, view?.measuredHeight ?: 0)
        }
    }
}
