/*
 * Scrolls one wide background image in step with a paged view. setCount sets how many page widths
 * the image spans, invalidate resizes the image to that width, and scroll moves to the current
 * page's offset plus its drag offset. The background drawable goes on the inner ImageView, not on
 * this view.
 */
package ui.screens.onboarding.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.annotation.MainThread

@Keep
class ParallaxBackground @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private var itemCount = 1f
    private var isParalax = true

    init {
        // This ImageView must stay child 0, because bckImage reads it from there.
        addView(ImageView(context))
    }

    private val bckImage: ImageView?
        get() = getChildAt(0) as ImageView?

    @MainThread
    override fun invalidate() {
        super.invalidate()

        bckImage?.scaleType = ImageView.ScaleType.FIT_END

        // With a measured width of 1080 px and a count of 3, the image becomes 3240 px wide.
        // Before the first measure pass, measuredWidth is 0, so the width stays 0 until a later
        // invalidate.
        bckImage?.layoutParams = FrameLayout.LayoutParams((measuredWidth * itemCount).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP
        }

    }

    @MainThread
    fun scroll(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // With width 1080, position 1 and 540 offset pixels, this scrolls to x 1620, halfway
        // between pages 1 and 2. positionOffset is not used.
        smoothScrollTo(width * position + positionOffsetPixels, 0)
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        bckImage?.background = background
        invalidate()
    }

    fun setParallax(useParallaxBackground: Boolean) {
        this.isParalax = useParallaxBackground
    }

    /**
     * This does not invalidate, so the new width applies only at the next invalidate or
     * setBackgroundDrawable call.
     */
    fun setCount(itemCount: Int) {
        this.itemCount = itemCount.toFloat()
    }
}
