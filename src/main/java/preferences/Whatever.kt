package preferences

import android.content.SharedPreferences
import app.preferences.putPreference
import app.preferences.remove

/** Reads a Long (0 when unset) or a String ("" when unset) stored under [key]. */
inline fun <reified T> SharedPreferences.getWhatever(key: String): T = when (T::class) {
    Long::class -> getLong(key, 0L)
    else -> getString(key, "")
} as T

/** Stores [value] under [key]; null removes the key. */
fun SharedPreferences.setWhatever(key: String, value: Any?) {
    if (value == null) remove(key) else putPreference(key, value)
}
