package geo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/** Thrown when the device gives no location: no permission, no enabled provider, or no fix in time. */
class NoLocationException(message: String) : Exception(message)

/** How long [awaitLocation] waits for a fresh fix before it falls back to the last known one. */
private const val FRESH_FIX_TIMEOUT_MS = 10_000L

private fun Context.hasLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

private fun Context.locationManager(): LocationManager =
    getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        ?: throw NoLocationException("No location service")

/** The enabled providers, best first (GPS, network, passive). */
private fun LocationManager.enabledProviders(): List<String> =
    listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
        .filter { provider -> runCatching { isProviderEnabled(provider) }.getOrDefault(false) }

/** The newest last-known location of the enabled providers, or null when none has one. */
@SuppressLint("MissingPermission")
private fun LocationManager.lastKnown(providers: List<String>): Location? =
    providers.mapNotNull { provider -> runCatching { getLastKnownLocation(provider) }.getOrNull() }
        .maxByOrNull { it.time }

@SuppressLint("MissingPermission")
private suspend fun LocationManager.singleUpdate(provider: String): Location? =
    withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { cont ->
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    removeUpdates(this)
                    if (cont.isActive) cont.resume(location)
                }

                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {
                    removeUpdates(this)
                    if (cont.isActive) cont.resume(null)
                }
            }
            try {
                requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
            } catch (e: Exception) {
                if (cont.isActive) cont.resume(null)
            }
            cont.invokeOnCancellation { removeUpdates(listener) }
        }
    }

private fun checkedProviders(context: Context): Pair<LocationManager, List<String>> {
    if (!context.hasLocationPermission()) throw SecurityException("Location permission not granted")
    val manager = context.locationManager()
    val providers = manager.enabledProviders()
    if (providers.isEmpty()) throw NoLocationException("No location provider enabled")
    return manager to providers
}

/**
 * Waits for a fresh fix from the best enabled provider (up to 10 s), then falls back to the newest
 * last-known location. Throws [SecurityException] without a location permission and
 * [NoLocationException] when the device gives no location at all.
 */
suspend fun awaitLocation(context: Context): Location {
    val (manager, providers) = checkedProviders(context)
    val fresh = providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER }?.let { provider ->
        withTimeoutOrNull(FRESH_FIX_TIMEOUT_MS) { manager.singleUpdate(provider) }
    }
    return fresh ?: manager.lastKnown(providers) ?: throw NoLocationException("No location available")
}

/**
 * The newest last-known location, or a fresh fix when no provider has one yet (see
 * [awaitLocation]). Throws as [awaitLocation] does when there is none.
 */
suspend fun currentLocation(context: Context): Location {
    val (manager, providers) = checkedProviders(context)
    return manager.lastKnown(providers) ?: awaitLocation(context)
}
