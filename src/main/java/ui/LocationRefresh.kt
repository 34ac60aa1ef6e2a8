/*
 * Reads the last known location into a Compose state and passes it on as a SetDeviceLocation
 * event. It returns at once without location permission.
 */
package ui

import android.location.Location
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import app.core.OfferistaE
import app.events.AppGlobals
import location.LocationHelper
import app.activity.ActivityProvider

suspend fun LocationRefresh(
    composeView: ComposeView,
    location: MutableState<Location?>
) {
    if (!LocationHelper.hasLocationPermission(ActivityProvider.getActivity(composeView))) {
        return
    }

    try {
        // A null result is also stored, replacing any earlier value, but only a non-null location
        // is sent on.
        location.value = LocationHelper.getLastKnownLocation(ActivityProvider.getActivity(composeView))

        location.value?.let {
            AppGlobals.checkNotFull(OfferistaE.SetDeviceLocation(it))
        }

        timber.log.Timber.d("location: ${location.value}")
    } catch (e: Exception) {
        return
    }
}
