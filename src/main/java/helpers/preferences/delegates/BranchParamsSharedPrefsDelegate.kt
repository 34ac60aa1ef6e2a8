/*
 * Keeps a nullable BranchParams in the default preferences as a Gson JSON string keyed by the
 * property name, and writing null clears the key instead of storing anything.
 */
package helpers.preferences.delegates

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import core.BranchParams
import helpers.preferences.AppPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.preferences.defaultPreferences
import app.preferences.putPreference
import app.preferences.remove
import timber.log.Timber

@Keep
@Suppress("unused")
object BranchParamsSharedPrefsDelegate
    : ReadWriteProperty<AppPreferences, BranchParams?> {
    override fun getValue(thisRef: AppPreferences, property: KProperty<*>): BranchParams? {
      // A missing key yields an empty string, which Gson parses to null. Malformed JSON or any
      // other exception is logged and also returns null.
      return try {
          val json = GsonBuilder().create()
          val branchParamsJsonString = thisRef.defaultPreferences().getString(property.name, "") as String
          json.fromJson(branchParamsJsonString, BranchParams::class.java)
      }
      catch(e : Exception) {
          Timber.e(e)
          null
      }
    }

    override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: BranchParams?) {
        // After the key is removed, a later read takes the empty-string path.
        if(value == null) {
            thisRef.defaultPreferences().remove(property.name)
        }
        else {
            val json = GsonBuilder().create()
            val branchParamsJsonString = json.toJson(value)
            thisRef.defaultPreferences().putPreference(property.name, branchParamsJsonString)
        }
    }
}
