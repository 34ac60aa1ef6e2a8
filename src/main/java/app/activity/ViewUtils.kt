/*
 * Provides View extension helpers for colours, preferences, edit-mode checks, asynchronous URL
 * loading, a default pulse animation and main-thread dispatch. A ViewUtils object forwards to each
 * helper, taking the view as an ordinary argument.
 */
package app.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.ColorRes
import helpers.getColorCompat
import helpers.preferences.AppPreferences
import lens.DispatchFunction
import sk.kimbinogreen.kimbino.R.styleable as Styleables
import app.ui.helpers.openUrl
import utils.launchAsyncTask

fun View.resolveColor(@ColorRes colorRes: Int): Int = getColorCompat(colorRes, context)

// Walks up the view's class hierarchy and returns the first styleable array named after one of its classes.
fun findStyleableArray(host: View, view: View): IntArray? {
    var viewClass: Class<*>? = view::class.java

    while (viewClass != null) {
        val currentClass: Class<*> = viewClass
        // getField throws when R.styleable has no field named after the class's simple name, and
        // runCatching turns that into null so the loop moves on.
        val styleableArray = runCatching {
            Styleables::class.java.getField(currentClass.simpleName).get(null) as IntArray?
        }.getOrNull()

        if (styleableArray != null) {
            return styleableArray
        }
        // For example, a subclass of TextView with no entry of its own is retried under
        // "TextView". After Object the superclass is null, and the loop ends by returning null.
        viewClass = currentClass.superclass
    }
    return null
}

val View.preferences: AppPreferences
    get() = this.context.getAppPreferences()

fun View.runIfNotInEditMode(action: () -> Unit) {
    if (!this.isInEditMode) {
        action()
    }
}

fun View.loadAsync(url: String, successCallback: (String, Int) -> Unit) {
    try {
        launchAsyncTask(
            url, UrlStatusFetcher, StatusCallback({ context.openUrl(it) }, url, successCallback)
        )
    } catch (e: Exception) {
        // Any exception thrown while starting the task is shown as an error snackbar and does not
        // reach the caller.
        context.showErrorSnackbar(e)
    }
}

fun View.playDefaultAnimation() {
    Animations.Pulse.playAnimation(this, 1000)
}

fun runOnMainThread(action: () -> Unit) {
    // On the main thread the action runs at once. From any other thread it is queued on the main
    // looper and runs later, so the caller does not wait for it.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        action()
        return
    }

    Handler(Looper.getMainLooper()).post(action)

    return
}

/** The callers' object for the view helpers above. */
object ViewUtils {
    fun findStyleableArray(host: View, view: View): IntArray? = app.activity.findStyleableArray(host, view)

    fun runIfNotInEditMode(view: View, action: () -> Unit) = view.runIfNotInEditMode(action)

    fun getPreferences(view: View): AppPreferences = view.preferences

    fun resolveColor(@ColorRes colorRes: Int, view: View): Int = view.resolveColor(colorRes)

    fun resolveColor(@ColorRes colorRes: Int, context: android.content.Context): Int = getColorCompat(colorRes, context)

    fun loadAsync(view: View, url: String, errorCallback: (String, Int) -> Unit) = view.loadAsync(url, errorCallback)

    fun playDefaultAnimation(view: View) = view.playDefaultAnimation()

    fun runOnMainThread(action: () -> Unit) = app.activity.runOnMainThread(action)
}
