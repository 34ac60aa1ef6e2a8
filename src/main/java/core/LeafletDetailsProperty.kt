/*
 * Exposes a function reference that reads the leaflet details map from an AppState.
 */
package core

internal object LeafletDetailsProperty {
    fun leafletDetailsProperty(): (AppState) -> Map<*, *>? = AppState::leafletDetails
}
