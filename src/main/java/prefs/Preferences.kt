package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's preferences: the default shared preferences, where every "v1" key lives. */
fun Context.getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

/** The same preferences, for callers that ask the store for them. */
object PreferenceStore {
    fun get(context: Context): SharedPreferences = context.getPreferences()
}
