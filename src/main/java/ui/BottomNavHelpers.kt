package ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children

/**
 * A click listener that calls [action] with the [argument] it was made with.
 */
class ArgumentClickListener<T>(
    private val action: (T) -> Unit,
    private val argument: T
) : View.OnClickListener {
    override fun onClick(v: View?) = action(argument)
}

/** The direct children of this group, in order. */
fun ViewGroup.getChildren(): List<View> = children.toList()

/** This drawable resource, loaded for [context]; throws if the resource is missing. */
fun Int.getDrawableCompat(context: Context): Drawable =
    ContextCompat.getDrawable(context, this) ?: throw IllegalArgumentException("No drawable $this")

/** Tints the views that are present with the colour resource, as [app.ui.helpers.tintViews] does. */
fun Context.tintViews(@ColorRes color: Int, vararg views: View?) =
    app.ui.helpers.tintViews(this, color, *views.filterNotNull().toTypedArray())
