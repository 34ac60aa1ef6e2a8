package tracker

import app.actions.DealsIds
import app.core.UserTracker
import core.AppState

/** Keeps the leaflet ids the activity tracker has for the user: the leaflets the deals leave out. */
class DealsResultUpdate(private val ids: DealsIds) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(leafletIds = ids)
}

/** Keeps the tracker id the activity tracker gave out and the location it found for the user's IP. */
class UserTrackerUpdate(private val userTracker: UserTracker) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(ipLocation = userTracker.locationData, userTrackerIds = userTracker.userUUID)
}
