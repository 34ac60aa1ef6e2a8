/*
 * A full-size overlay that centres one ProgressBar, tinted from styled attributes, and blocks
 * touches to what lies beneath while visible. The constructor reads an optional styleable array,
 * sets the background tint and bar colour, adds the bar as the only child, and starts the view
 * GONE outside the layout editor. Callers then switch it with show() and hide().
 */
package ui.customviews.special

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.annotation.MainThread
import app.ui.helpers.ViewExtensions.hide as hideView
import app.activity.findStyleableArray
import app.activity.ViewUtils.resolveColor
import app.activity.runIfNotInEditMode
import sk.kimbinogreen.kimbino.R

@Keep
open class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The cast relies on the bar added in init being child 0, so adding another child in front of
     * it would break this getter.
     */
    val progressBar: ProgressBar get() = getChildAt(0) as ProgressBar

    init {
        // The bar colour starts as the accent colour and stays that way when findStyleableArray
        // returns null; in that case the background tint is left as it is.
        var isImmersiveColor = resolveColor(R.color.colorAccent, this)
        val immersive = findStyleableArray(this, this)
        if (immersive != null) {
            // Index 0 of the styleable array is read as the background and index 1 as the bar
            // colour.
            val a = context.obtainStyledAttributes(attrs, immersive, defStyleAttr, R.style.LoadingView)
            isImmersiveColor =
                a.getColor(1, resolveColor(R.color.colorAccent, this))
            val backgroundAlpha = resolveColor(R.color.loading_alpha1, this)

            // If reading index 0 as a state list throws, a single colour is used instead, falling
            // back to loading_alpha1 when the attribute is unset.
            val bckColor = try {
                a.getColorStateList(0)
            } catch (e: Exception) {
                ColorStateList.valueOf(a.getColor(0, backgroundAlpha))
            }
            backgroundTintList = bckColor
            a.recycle()
        }

        val progressBar = ProgressBar(context)
        progressBar.progressTintList = ColorStateList.valueOf(isImmersiveColor)
        progressBar.indeterminateTintList = ColorStateList.valueOf(isImmersiveColor)
        progressBar.isIndeterminate = true
        // In the layout preview the bar is shown full and determinate
        val editModePreview = {
            progressBar.isIndeterminate = false
            progressBar.max = 10
            progressBar.progress = 10
        }
        if (progressBar.isInEditMode) {
            editModePreview()
        }

        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        addView(progressBar, lp)

        // At runtime the overlay starts hidden until show() is called, while the preview keeps it
        // visible.
        runIfNotInEditMode { visibility = View.GONE }
    }

    @MainThread
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While visible, every touch is consumed here and children never see it, so the views
        // underneath cannot be tapped.
        return if (visibility == View.VISIBLE) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    fun hide(): View {
        hideView(this)
        return this
    }

    /**
     * Calling show(false) behaves like hide(), and both return this so calls can be chained.
     */
    fun show(visible: Boolean = true): View {
        if (visible) {
            visibility = View.VISIBLE
        } else {
            hideView(this)
        }
        return this
    }
}
