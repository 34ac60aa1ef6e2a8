/*
 * Suspends while a location fix is awaited, counting tries in shared Compose state every five
 * seconds until three tries pass or a current location arrives.
 */
package ui

import android.location.Location
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import app.core.LocationData
import kotlinx.coroutines.delay
import permissions.PermissionChecks
import app.activity.ActivityProvider

private suspend fun locationRetryCoroutine(
	view: ComposeView,
	location: LocationData?,
	stateCurrentLocation: MutableState<Location?>,
	gpsEnabled: MutableState<Boolean>,
	locationRequestTry: MutableIntState
) {
	// Starts only with location permission, GPS on, no location data, fewer than three tries and
	// no current location.
	if (PermissionChecks.hasLocationPermission(ActivityProvider.getActivity(view)) &&
		location == null &&
		gpsEnabled.value == true &&
		locationRequestTry.intValue < 3 &&
		stateCurrentLocation.value == null
	) {
		delay(5000)
		//check again if loading was not stopped above...
		while (true) {
			locationRequestTry.intValue++
			timber.log.Timber.d("locationRequestTry: ${locationRequestTry.intValue}")
			// The counter rises before this check, so from zero the tries go 1, 2, then 3 ends the
			// loop, about fifteen seconds in all.
			if (locationRequestTry.intValue < 3 && stateCurrentLocation.value == null) {
				delay(5000)
			} else return
		}
	}
}
