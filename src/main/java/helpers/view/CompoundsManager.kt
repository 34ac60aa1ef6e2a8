/*
 * Sizes, draws and hit-tests the four compound drawables of a TextView that implements
 * ClickableDrawablesTextView. Assigning a drawable or compoundSize runs invalidateDrawables, which
 * scales each drawable to a common height and pushes all four through setCompoundDrawablesSuper.
 * The host view forwards touches to onTouchEvent, which on ACTION_UP maps the touch to a drawable
 * edge and fires the view's matching callback, otherwise deferring to onTouchEventSuper. Both
 * invalidateDrawables and onTouchEvent throw IllegalArgumentException for any other TextView.
 */
package helpers.view

import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.MainThread

/**
 * A class for managing compound drawables. It provides a way to set compound drawables, as well
 * as a way to set a [compoundSize] for Drawables.
 */
@Keep
class CompoundsManager constructor(val textView: TextView) {

    /**
     * Implemented by the host view; the manager calls these Super variants instead of the TextView
     * methods, and invokes the matching callback with the tapped drawable.
     */
    @Keep
    interface ClickableDrawablesTextView {
        /**
         * It must be a view, since this was made for views
         */
        fun setCompoundDrawablesSuper(
            left: Drawable?,
            top: Drawable?,
            right: Drawable?,
            bottom: Drawable?,
        )

        /**
         * It must be a view, since this was made for views
         */
        fun onTouchEventSuper(event: MotionEvent): Boolean

        var onClickLeftDrawable: (Drawable?) -> Unit
        var onClickTopDrawable: (Drawable?) -> Unit
        var onClickRightDrawable: (Drawable?) -> Unit
        var onClickBottomDrawable: (Drawable?) -> Unit
    }


    /**
     * Read once at construction, so later changes to the view's compoundDrawablePadding affect
     * neither sizing nor hit zones.
     */
    val compoundPadding = textView.compoundDrawablePadding

    /**
     * Size of the compound drawables; values below 1 reset it. The getter returns the size
     * reduced by the compound padding on both sides.
     */
    var compoundSize: Int? = null
        get() = field?.let { it - compoundPadding * 2 }
        @MainThread
        set(value) {
            field = value?.let {
                if (value < 1) null
                else value
            }
            invalidateDrawables()
        }

    /**
     * Each present drawable gets height size and a width scaled by its aspect ratio with integer
     * truncation; absent ones are passed on as null.
     */
    fun invalidateDrawables() {
        if (textView !is ClickableDrawablesTextView) throw IllegalArgumentException("Stack overflow, please use ClickableDrawablesTextView, for view to use this manager.")

        compoundDrawableLeft?.let {
            // Example: a stored compoundSize of 40 with padding 8 gives size 24, so a 48x32
            // drawable becomes 48*24/32 = 36 wide and 24 high; with no size set it keeps its
            // intrinsic bounds.
            val size = compoundSize ?: it.intrinsicHeight
            it.setBounds(
                0, 0, it.intrinsicWidth * size / it.intrinsicHeight, size
            )
        }
        compoundDrawableTop?.let {
            val size = compoundSize ?: it.intrinsicHeight
            it.setBounds(
                0, 0, it.intrinsicWidth * size / it.intrinsicHeight, size
            )
        }
        compoundDrawableRight?.let {
            val size = compoundSize ?: it.intrinsicHeight
            it.setBounds(
                0, 0, it.intrinsicWidth * size / it.intrinsicHeight, size
            )
        }
        compoundDrawableBottom?.let {
            val size = compoundSize ?: it.intrinsicHeight
            it.setBounds(
                0, 0, it.intrinsicWidth * size / it.intrinsicHeight, size
            )
        }

        textView.setCompoundDrawablesSuper(
            this.compoundDrawableLeft,
            this.compoundDrawableTop,
            this.compoundDrawableRight,
            this.compoundDrawableBottom
        )
    }

    /**
     * Null assignments are ignored, so through this manager a drawable can be replaced but never
     * cleared.
     */
    var compoundDrawableBottom: Drawable? = null
        @MainThread
        set(value) {
            if (value == null) return
            field = value
            invalidateDrawables()
        }

    var compoundDrawableLeft: Drawable? = null
        @MainThread
        set(value) {
            if (value == null) return
            field = value
            invalidateDrawables()
        }

    var compoundDrawableRight: Drawable? = null
        @MainThread
        set(value) {
            if (value == null) return
            field = value
            invalidateDrawables()
        }

    var compoundDrawableTop: Drawable? = null
        @MainThread
        set(value) {
            if (value == null) return
            field = value
            invalidateDrawables()
        }

    @MainThread
    fun onClick(view: TextView?, d: Drawable?, pos: ClickDrawablePosition) {
        // Views that don't implement the interface are ignored; the passed view, not textView,
        // receives the callback.
        if (view !is ClickableDrawablesTextView) return
        when (pos) {
            ClickDrawablePosition.LEFT -> view.onClickLeftDrawable(d)
            ClickDrawablePosition.TOP -> view.onClickTopDrawable(d)
            ClickDrawablePosition.RIGHT -> view.onClickRightDrawable(d)
            ClickDrawablePosition.BOTTOM -> view.onClickBottomDrawable(d)
        }
    }

    @Keep
    enum class ClickDrawablePosition {
        @Keep LEFT, @Keep TOP, @Keep RIGHT, @Keep BOTTOM;
    }

    /**
     * Checks right, left, top, then bottom, and the first drawable whose edge band contains the
     * touch consumes the event, so corners where bands overlap go to the side drawables.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        if (textView is ClickableDrawablesTextView) {
            if (event.action == MotionEvent.ACTION_UP) {
                // Event coordinates are view-relative; adding left and top moves them into the
                // parent frame that textView.left, right, top and bottom use.
                val touch_x: Float = event.x + textView.left
                val touch_y: Float = event.y + textView.top

                val compound_padding = compoundPadding

                // The band is drawable width plus padding in from the right edge: with right 400,
                // width 24 and padding 8, touch_x must lie in 368..400.
                compoundDrawableRight?.let { compound ->
                    if (touch_x >= textView.right - (compound.bounds.width() + compound_padding) && touch_x <= textView.right) {
                        onClick(textView, compound, ClickDrawablePosition.RIGHT)
                        return true
                    }
                }
                compoundDrawableLeft?.let { compound ->
                    if (touch_x >= textView.left && touch_x <= textView.left + ((compound.bounds.width() + compound_padding))) {
                        onClick(textView, compound, ClickDrawablePosition.LEFT)
                        return true
                    }
                }
                compoundDrawableTop?.let { compound ->
                    if (touch_y >= textView.top && touch_y <= textView.top + ((compound.bounds.height() + compound_padding))) {
                        onClick(textView, compound, ClickDrawablePosition.TOP)
                        return true
                    }
                }
                compoundDrawableBottom?.let { compound ->
                    if (touch_y >= textView.bottom - (compound.bounds.height() + compound_padding) && touch_y <= textView.bottom) {
                        onClick(textView, compound, ClickDrawablePosition.BOTTOM)
                        return true
                    }
                }
            }
        }
        // Non-ACTION_UP events and touches outside every band end up here, and the check
        // smart-casts textView for the super call.
        if (textView !is ClickableDrawablesTextView) throw IllegalArgumentException("Stack overflow, please use ClickableDrawablesTextView, for view to use this manager.")
        return textView.onTouchEventSuper(event)
    }

    @MainThread
    fun setCompoundDrawables(
        left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?
    ) {
        // if null, do not change the drawable
        compoundDrawableLeft = left ?: compoundDrawableLeft

        // if null, do not change the drawable
        compoundDrawableTop = top ?: compoundDrawableTop

        // if null, do not change the drawable
        compoundDrawableRight = right ?: compoundDrawableRight

        // if null, do not change the drawable
        compoundDrawableBottom = bottom ?: compoundDrawableBottom

        // Each non-null argument already triggered a pass in its setter; this final pass reapplies
        // bounds even when every argument is null.
        invalidateDrawables()
    }

}
