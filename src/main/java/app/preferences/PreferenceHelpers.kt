/*
 * Extension helpers open the default SharedPreferences through an AppPreferences context, write
 * one typed value, or remove one key. Each write or removal goes through edit() and apply(), so it
 * is stored asynchronously. The object at the end wraps the same helpers for callers that don't
 * use extension syntax.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import helpers.preferences.AppPreferences

/**
 * Uses the application context, so the returned preferences are not tied to a shorter-lived
 * context.
 */
fun AppPreferences.defaultPreferences(): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

fun <T : Any> SharedPreferences.putPreference(what: String, value: T) =
    edit().run {
        // Each put returns the editor, so apply() runs on that branch's result; an unsupported
        // type, such as Float, throws before apply(), so nothing is written.
        when (value) {
            is String -> putString(what, value)
            is Long -> putLong(what, value)
            is Int -> putInt(what, value)
            is Boolean -> putBoolean(what, value)
            else -> throw RuntimeException("Unsupported shared preferences value.")
        }.apply()
    }

/** Removes one key and applies at once. */
fun SharedPreferences.remove(key: String) = edit().also(PreferenceRemover(key)).apply()

/** The callers' object for the helpers above. */
object PreferenceHelpers {
    fun defaultPreferences(preferences: AppPreferences): SharedPreferences = preferences.defaultPreferences()
    // Delegates to the same extension as defaultPreferences.
    fun getSharedPreferences(preferences: AppPreferences): SharedPreferences = preferences.defaultPreferences()
    fun <T : Any> putPreference(preferences: SharedPreferences, what: String, value: T) = preferences.putPreference(what, value)
}
