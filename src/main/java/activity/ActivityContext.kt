package activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity this context wraps, or the context itself when it wraps none. */
fun Context.findActivityContext(): Context {
    var current: Context = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext ?: break
    }
    return this
}
