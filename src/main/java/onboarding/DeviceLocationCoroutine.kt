/*
 * Continuation run by LocationPermissionCoroutine after it switches to Dispatchers.Main. It writes
 * to Compose state, which is why the caller changes dispatcher first.
 */
package onboarding

import android.location.Location
import androidx.compose.runtime.MutableState
import app.core.OfferistaE
import kotlinx.coroutines.CoroutineScope
import store.AppStore

// Stores the resolved location name and reports the device location.
class DeviceLocationCoroutine(
    private val locationName: String,
    private val location: Location,
    private val locationState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        locationState.value = locationName
        AppStore.dispatch(OfferistaE.SetDeviceLocation(location))
    }
}
