package app.core

import core.AppState

/** Stores the client name sent with every partner tracking record. */
class SetClientNameUpdate(private val event: OfferistaE.SetClientName) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(offeristaClientName = event.name)
}

/** Stores the device's location, used when no city is selected. */
class SetDeviceLocationUpdate(private val event: OfferistaE.SetDeviceLocation) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(
        deviceLocation = LocationData(event.location.latitude, event.location.longitude, LocationStrategy.DEVICE)
    )
}
