/*
 * Visibility, threading, unit and tint helpers for views, plus an object that exposes several of
 * them as plain functions. Hiding always uses GONE, never INVISIBLE, and colors resolve through
 * getColorOrDefault, so -1 or failed lookups become 0.
 */
package app.ui.helpers

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import app.activity.ViewUtils
import app.activity.ActivityProvider

val emptyLambda: AppServices = AppServices()

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun <T : View> T.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * On the main looper the action runs at once; from any other thread it is passed to
 * ViewUtils.runOnMainThread.
 */
fun View.runOnUiThread(action: (View) -> Unit) {
    if (Looper.getMainLooper() != Looper.myLooper()) {
        ViewUtils.runOnMainThread { action(this) }
    } else {
        action(this)
    }
}

/**
 * RESUMED is the highest lifecycle state, so this is true only while the activity is resumed.
 */
val View.isResumed: Boolean
    get() = ActivityProvider.getActivity(this).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

/**
 * Scales by densityDpi/160 and truncates: at 420 dpi, 3 dp is 2.625 × 3 = 7.875, which gives 7.
 */
fun View.dpToPx(i: Int): Int {
    val context = this.context
    return (context.resources.displayMetrics.densityDpi / 160.0f * i).toInt()
}

/**
 * Fills the string resource's format placeholders with objArr using the default locale.
 */
fun View.formatString(@StringRes i: Int, vararg objArr: Any): String {
    return String.format(context.resources.getString(i), *objArr)
}

fun TextView.setTextColorRes(@ColorRes i: Int) = setTextColor(getColorOrDefault(i, context))

/**
 * ImageViews get an SRC_IN color filter, TextViews a text color and other views a background
 * color, all taken from the same color resource.
 */
fun tintViews(context: Context, @ColorRes i: Int, vararg viewArr: View) {
    for (view in viewArr) {
        if (view is ImageView) {
            view.colorFilter = PorterDuffColorFilter(
                getColorOrDefault(i, context),
                PorterDuff.Mode.SRC_IN
            )
        } else if (view is TextView) {
            view.setTextColorRes(i)
        } else {
            view.setBackgroundColor(getColorOrDefault(i, context))
        }
    }
}

/** The callers' object for the view helpers above, called with the view as the first argument. */
object ViewExtensions {
    fun hide(view: View) = view.hide()
    fun show(view: View) = view.show()
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
    fun isResumed(view: View): Boolean = view.isResumed
    fun runOnUiThread(view: View, action: (View) -> Unit) = view.runOnUiThread(action)
    fun formatString(view: View, @StringRes i: Int, vararg objArr: Any): String = view.formatString(i, *objArr)
    fun getString(view: View, @StringRes i: Int): String = view.context.resources.getString(i)
}
