/*
 * Stores a Boolean property in the default preferences under the property's name, and a key never
 * written reads as false. The delegate is a stateless object, so one instance serves every
 * AppPreferences.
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
object BoolSharedPrefsDelegate
    : ReadWriteProperty<AppPreferences, Boolean> {
    override fun getValue(thisRef: AppPreferences, property: KProperty<*>): Boolean {
        return thisRef.defaultPreferences().getBoolean(property.name, false)
    }

    override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: Boolean) {
        thisRef.defaultPreferences().putPreference(property.name, value)
    }
}
