/*
 * Adapters that put the resource id or size first: each function forwards to the matching Context
 * or View extension and adds no logic of its own.
 */
package helpers

import android.content.Context
import android.view.View
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.helpers.dpToPx as viewDpToPx
import app.ui.helpers.getColorCompat
import app.ui.helpers.getDrawableCompat
import app.ui.helpers.getStringCompat

/** Context.getStringCompat and Context.getColorCompat, for callers that pass the id first. */
fun getStringCompat(@StringRes id: Int, context: Context): String = context.getStringCompat(id)

/**
 * The JVM name keeps this extension from clashing with the top-level getStringCompat above, since
 * both would otherwise compile to the same static method taking an Int and a Context.
 */
@JvmName("getStringCompatOfId")
fun Int.getStringCompat(context: Context): String = context.getStringCompat(this)

fun getColorCompat(@ColorRes id: Int, context: Context): Int = context.getColorCompat(id)

fun getDrawableCompat(@DrawableRes id: Int, context: Context): Drawable = context.getDrawableCompat(id)


/** View.dpToPx for callers that pass the size first. */
fun dpToPx(dp: Int, view: View): Int = view.viewDpToPx(dp)
