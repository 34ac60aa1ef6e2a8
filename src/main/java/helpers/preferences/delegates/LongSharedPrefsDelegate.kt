/*
 * Property delegate that reads and writes a Long in the default preferences of the AppPreferences
 * owner, keyed by the delegated property's name, through the getWhatever and setWhatever helpers.
 */
package helpers.preferences.delegates

import androidx.annotation.Keep
import helpers.preferences.AppPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.preferences.PreferenceHelpers
import preferences.getWhatever
import preferences.setWhatever

@Keep
object LongSharedPrefsDelegate : ReadWriteProperty<AppPreferences, Long> {

    override fun getValue(thisRef: AppPreferences, property: KProperty<*>): Long =
        PreferenceHelpers.defaultPreferences(thisRef).getWhatever(property.name)

    override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: Long) =
        PreferenceHelpers.defaultPreferences(thisRef).setWhatever(property.name, value)

}
