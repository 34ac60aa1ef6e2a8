package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.activity.getAppPreferences
import helpers.preferences.AppPreferences

/** The activity itself, for code that holds a screen and needs its platform side. */
fun <A : Activity> inject(activity: A): A = activity

/**
 * The activity behind a context, unwrapping context wrappers; throws when there is none.
 */
fun asActivity(context: Context): Activity {
    var current: Context? = context
    while (current != null) {
        if (current is Activity) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    throw IllegalStateException("No activity for $context")
}

/** The app's stored flags (first run and the like). */
fun settings(context: Context): AppPreferences = context.getAppPreferences()
