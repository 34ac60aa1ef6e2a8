package k2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Puts [drawable] at the end of the button's text (none for null). */
fun TextView.setDrawable(drawable: Drawable?) = setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

/** [setDrawable] from a drawable resource. */
fun TextView.setDrawableRes(drawableResId: Int) = setDrawable(ContextCompat.getDrawable(context, drawableResId))

/** Makes the view visible and usable again. */
fun View.show() {
    visibility = View.VISIBLE
    isEnabled = true
}
