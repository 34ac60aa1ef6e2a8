/*
 * Wraps one of three deferred actions in a callable chosen by kind: build a camera state centred
 * on a LatLng, run a wrapped callback, or set a Boolean state to true.
 */
package favourites.tallerio

import androidx.compose.runtime.MutableState
import app.map.compose.MapCameraState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class MapCameraLambda(
    val value: Any,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> MapCameraState(0).apply {
                val pos = CameraPosition.fromLatLngZoom(value as LatLng, 15f)
                // While the lock is held, an attached map is moved directly at zoom 15; otherwise
                // the position is only stored.
                synchronized(lock) {
                    val googleMap = map.value
                    if (googleMap == null) {
                        position.value = pos
                    } else {
                        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos))
                    }
                }
            }

            1 -> (value as () -> Unit).invoke()
            else -> {
                (value as MutableState<Boolean>).value = true
                // Returning Unit keeps this branch's result typed as Any, like the others.
                Unit
            }
        }
    }
}
