/*
 * Gets the device location, resolves a display name for it off the main thread, and then switches
 * to Dispatchers.Main so that DeviceLocationCoroutine can update the UI state and dispatch the
 * location.
 */
package onboarding

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import geo.currentLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationPermissionCoroutine(
    private val activity: AppCompatActivity,
    private val locationState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val location = currentLocation(activity)
            val locationName = resolveLocationName(location, activity)
            withContext(Dispatchers.Main, DeviceLocationCoroutine(locationName, location, locationState))
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("LocationPermissionLogic", "Error getting location: $e")
        }
    }
}
