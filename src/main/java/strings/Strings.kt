package strings

import android.content.Context
import androidx.annotation.StringRes
import helpers.getStringCompat

/** The callers' names for getStringCompat, in both argument orders. */
fun localizedString(@StringRes id: Int, context: Context): String = getStringCompat(id, context)

fun localizedString(context: Context, @StringRes id: Int): String = getStringCompat(id, context)

/** The string resource this id names, in the context's locale. */
fun @receiver:StringRes Int.resolveString(context: Context): String = getStringCompat(this, context)
