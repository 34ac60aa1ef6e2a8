/*
 * Property delegate that stores a nullable String in the default preferences of the AppPreferences
 * owner, keyed by the delegated property's name, with reads that never propagate exceptions.
 */
package helpers.preferences.delegates

import androidx.annotation.Keep
import helpers.preferences.AppPreferences
import timber.log.Timber
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.preferences.PreferenceHelpers
import preferences.getWhatever
import preferences.setWhatever

@Keep
object StringSharedPrefsDelegate : ReadWriteProperty<AppPreferences, String?> {

    override fun getValue(thisRef: AppPreferences, property: KProperty<*>): String {
        // Any exception from the lookup is logged through Timber and the read returns an empty
        // string, so the getter never fails and never yields null.
        return try {
            PreferenceHelpers.defaultPreferences(thisRef).getWhatever(property.name)
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }

    override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: String?) =
        PreferenceHelpers.defaultPreferences(thisRef).setWhatever(property.name, value)

}
