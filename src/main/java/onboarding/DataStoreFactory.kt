/*
 * The target is cast according to kind, so each instance must be built with a target of the
 * matching type or invoke throws ClassCastException. Only kind 1 returns a new object; the other
 * kinds return Unit.
 */
package onboarding

import android.content.Context
import androidx.datastore.core.DataStore
import geo.CityItemClickHandler
import settings.SettingsStore

/** Runs a handler, creates a DataStore-backed settings store, or opens the add-your-location screen. */
private class DataStoreFactory(
    val kind: Int,
    private val target: Any
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                (target as CityItemClickHandler).invoke()
                return Unit
            }
            1 -> {
                // Each call wraps the same DataStore in a fresh SettingsStore.
                return SettingsStore(target as DataStore<*>)
            }
            else -> {
                (target as Context).openAddYourLocation()
                return Unit
            }
        }
    }
}
