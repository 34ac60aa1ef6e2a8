/*
 * Single-method callback taking a Google Maps IndoorBuilding; being a fun interface, a lambda can
 * implement it.
 */
package app.map.compose

import com.google.android.gms.maps.model.IndoorBuilding

fun interface IndoorLevelListener {
    fun onIndoorLevelActivated(building: IndoorBuilding)
}
