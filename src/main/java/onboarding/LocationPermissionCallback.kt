/*
 * Handles the outcome of a location permission request, and a denial does nothing. On grant it
 * launches a coroutine in scope that waits for the device location and reverse-geocodes it. Then,
 * on the main thread, it publishes the location and asks for city geo data for countryId. Any
 * exception on the way is printed and logged, and in that case neither event is sent.
 */
package onboarding

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.core.OfferistaE
import app.core.SetCityGeoE
import core.model.CountryID
import app.events.AppGlobals
import geo.awaitLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.delay

class LocationPermissionCallback(
    val scope: CoroutineScope,
    val activity: AppCompatActivity,
    val countryId: CountryID
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            scope.launch {
                try {
                    val location = awaitLocation(activity)
                    reverseGeocodeCountryCode(location, activity)
                    withContext(Dispatchers.Main) {
                        AppGlobals.checkNotFull(OfferistaE.SetDeviceLocation(location))
                        // Handlers run concurrently and the geo load reads the device location from the
                        // state, so it is sent once that location has landed.
                        withTimeoutOrNull(5_000) {
                            // Only latitude is compared, polling every 10 ms. If no match arrives
                            // within 5 seconds, the timeout returns null and the load below is
                            // sent anyway.
                            while (AppGlobals.appStore.value.deviceLocation?.latitude != location.latitude) delay(10)
                        }
                        AppGlobals.checkNotFull(SetCityGeoE.Load(countryId))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("LocationPermissionLogic", "Error getting location: $e")
                }
            }
        }
    }
}
