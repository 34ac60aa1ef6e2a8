/*
 * Records throwables in Crashlytics; logValue wraps a Timber log in an action that ignoreAction
 * drops, so nothing is logged.
 */
package app.ui.helpers

import com.google.firebase.crashlytics.FirebaseCrashlytics

fun logException(throwable: Throwable) = FirebaseCrashlytics.getInstance().recordException(throwable)

// The action is never run.
fun ignoreAction(action: () -> Unit) = Unit

fun Any?.logValue(tag: String) {
    val value = TimberLogAction(tag, this)
    ignoreAction(value)
}
