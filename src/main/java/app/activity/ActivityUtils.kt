/*
 * Walks a Context down to its hosting AppCompatActivity and builds UI helpers on that lookup,
 * alongside theme color, display size, preferences and package checks. The ActivityUtils object
 * only forwards to the top-level functions, for callers that prefer non-extension calls.
 */
package app.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.util.Size
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import app.ui.helpers.formatString
import app.ui.helpers.isResumed
import helpers.getStringCompat as resolveAdUnitCode
import helpers.preferences.AppPreferences
import sk.kimbinogreen.kimbino.R
import timber.log.Timber
import ui.ads.AdUnit

/**
 * Extension functions related to activity handling and UI helpers.
 */

fun Context.toAppCompatActivity(): AppCompatActivity = findAppCompatActivity(this)

/**
 * An AppCompatActivity is returned as is, and a ContextThemeWrapper is followed through its
 * baseContext recursively.
 */
@Throws(ClassCastException::class)
fun findAppCompatActivity(context: Context): AppCompatActivity {
    return when (context) {
        is AppCompatActivity -> context
        is ContextThemeWrapper -> findAppCompatActivity(context.baseContext)
        else -> {
            // The platform base context is not a ContextWrapper, so it is matched by class name
            // and its private mOuterContext field is read by reflection; getDeclaredField throws
            // if that field is absent.
            if (context.javaClass.name.endsWith("ContextImpl")) {
                Timber.e("Activity access from non activity context. This is non-fatal, but should be removed.")
                // Fall back to the outer context that ContextImpl holds
                val outerContextField = context.javaClass.getDeclaredField("mOuterContext")
                outerContextField.isAccessible = true
                val outerContext = outerContextField[context] as Context?
                if (outerContext is AppCompatActivity) {
                    findAppCompatActivity(outerContext)
                } else {
                    // A null outer context, or one that is not an AppCompatActivity, ends the
                    // search here.
                    throw RuntimeException("Activity access from non activity context. Can not get activity context.")
                }
            } else {
                // Other wrappers are unwrapped one level, and anything that is not a
                // ContextWrapper fails this cast with ClassCastException.
                findAppCompatActivity((context as ContextWrapper).baseContext)
            }
        }
    }
}

/**
 * Passes the unit's unitId and this activity to the imported string helper.
 */
fun Activity.getAdUnitCode(unit: AdUnit): String = resolveAdUnitCode(unit.unitId, this)

/**
 * Fills a Rect with the default display's size in pixels and returns its width and height as a
 * Size.
 */
fun Context.getDisplaySize(): Size {
    val point = Rect()
    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRectSize(point)
    return Size(point.width(), point.height())
}

fun Context.getAppPreferences(): AppPreferences = AppPreferences(this)

/**
 * True only when a launch intent exists for that package and at least one activity resolves it;
 * any null along the chain gives false through the == true check.
 */
fun isPlayStoreInstalled(context: Context): Boolean {
    val packageManager = context.packageManager
    return packageManager?.getLaunchIntentForPackage("com.android.vending")?.let { playStoreIntent ->
        packageManager.queryIntentActivities(playStoreIntent, 0).size != 0
    } == true
}

/**
 * Shows a long red snackbar with the default error message on the activity's decor view, but only
 * while that view is resumed.
 */
fun Context.showErrorSnackbar(e: Exception) {
    findAppCompatActivity(this)?.window?.decorView?.let { contextView ->
        if (!contextView.isResumed) return

        val snackbar = com.google.android.material.snackbar.Snackbar.make(
            contextView,
            contextView.formatString(R.string.default_error_message),
            com.google.android.material.snackbar.Snackbar.LENGTH_LONG
        )
        val view: View = snackbar.view
        view.setBackgroundColor(Color.RED)
        snackbar.setTextColor(contextView.resolveColor(R.color.white))
        snackbar.show()
    }
}

/**
 * With resolveRefs true, an attribute pointing at a color resource yields the final color, and an
 * attribute missing from the theme returns defaultColor.
 */
@ColorInt
fun resolveThemeColor(
    context: Context,
    @AttrRes attr: Int,
    @ColorInt defaultColor: Int
): Int {
    val typedValue = TypedValue()
    return if (context.theme.resolveAttribute(attr, typedValue, true)) {
        typedValue.data
    } else {
        defaultColor
    }
}

/** The callers' object for the functions above. */
object ActivityUtils {
    fun findAppCompatActivity(context: Context): AppCompatActivity = app.activity.findAppCompatActivity(context)

    fun toAppCompatActivity(context: Context): AppCompatActivity = context.toAppCompatActivity()

    fun showErrorSnackbar(e: Exception, context: Context) = context.showErrorSnackbar(e)

    fun resolveThemeColor(context: Context, @AttrRes attr: Int, @ColorInt defaultColor: Int): Int =
        app.activity.resolveThemeColor(context, attr, defaultColor)

    fun isPlayStoreInstalled(context: Context): Boolean = app.activity.isPlayStoreInstalled(context)

    fun getAppPreferences(context: Context): AppPreferences = context.getAppPreferences()
}

/** Starts activity [T] from this context, with no extras. */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
