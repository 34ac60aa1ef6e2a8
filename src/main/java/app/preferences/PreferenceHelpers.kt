package app.preferences

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import helpers.preferences.AppPreferences

fun AppPreferences.defaultPreferences(): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

/**
 * Writes one value and applies it asynchronously. Only String, Long, Int and Boolean are accepted;
 * any other type throws before anything is applied.
 */
fun <T : Any> SharedPreferences.putPreference(what: String, value: T) =
    edit().run {
        when (value) {
            is String -> putString(what, value)
            is Long -> putLong(what, value)
            is Int -> putInt(what, value)
            is Boolean -> putBoolean(what, value)
            else -> throw RuntimeException("Unsupported shared preferences value.")
        }.apply()
    }
