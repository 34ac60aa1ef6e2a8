/*
 * Stores an Int property in the default preferences under the property's name, reading 0 when the
 * key was never written. Like the Boolean delegate, it keeps no state of its own.
 */
package helpers.preferences.delegates

import androidx.annotation.Keep
import helpers.preferences.AppPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.preferences.defaultPreferences
import app.preferences.putPreference

@Keep
@Suppress("unused")
object IntSharedPrefsDelegate
    : ReadWriteProperty<AppPreferences, Int> {
    override fun getValue(thisRef: AppPreferences, property: KProperty<*>): Int {
        return thisRef.defaultPreferences().getInt(property.name, 0)
    }

    override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: Int) {
        thisRef.defaultPreferences().putPreference(property.name, value)
    }
}
