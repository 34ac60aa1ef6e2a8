package helpers

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.ui.helpers.getColorCompat
import app.ui.helpers.getStringCompat
import app.ui.helpers.logValue as appLogValue

/** Context.getStringCompat and Context.getColorCompat, for callers that pass the id first. */
fun getStringCompat(@StringRes id: Int, context: Context): String = context.getStringCompat(id)

@JvmName("getStringCompatOfId")
fun Int.getStringCompat(context: Context): String = context.getStringCompat(this)

fun getColorCompat(@ColorRes id: Int, context: Context): Int = context.getColorCompat(id)

/** app.ui.helpers.logValue, for callers that import it from here, also with the value first. */
fun logValue(value: Any?, tag: String) = value.appLogValue(tag)

@JvmName("logValueOf")
fun Any?.logValue(tag: String) = appLogValue(tag)
