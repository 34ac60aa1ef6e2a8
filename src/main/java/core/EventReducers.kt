/*
 * Each object or class here, except RatingDialogShownAction, maps an AppState to a new one through
 * copy and changes only the fields it names. Classes take their event when they are built and copy
 * its payload into state. Objects need no input. Nested data such as sessionCounter and debugData
 * is copied in turn, so their other fields keep their values.
 */
package core

import androidx.compose.material.ModalBottomSheetValue

/** Reducers the event handler applies to the store, one per event. */

object LeafletDetailStarted : (AppState) -> AppState {
    /** The deals slot holds one leaflet's deals: a new detail starts without the previous ones. */
    override fun invoke(state: AppState): AppState = state.copy(leafletDeals = null)
}

/** Opens the clickable-layer sheet on the event's link. */
class ClickableLayerLoadStarted(private val event: LeafletDetailE.LoadClickableLayer) : (AppState) -> AppState {
    /**
     * The pair holds the link to show and the sheet position. Expanded opens the sheet on this
     * link.
     */
    override fun invoke(state: AppState): AppState =
        state.copy(leafletBottomSheetDialog = Pair(event.link, ModalBottomSheetValue.Expanded))
}

/** Hides the clickable-layer sheet; its link stays while the sheet slides away. */
object CloseLeafletDetailSheet : (AppState) -> AppState {
    /**
     * Copying the Pair changes only its second part, so the link stays as the sheet's content
     * while the sheet animates to Hidden.
     */
    override fun invoke(state: AppState): AppState =
        state.copy(leafletBottomSheetDialog = state.leafletBottomSheetDialog.copy(second = ModalBottomSheetValue.Hidden))
}

/**
 * These four locality reducers each replace a single field from their event. Setting a country
 * therefore leaves the city and the locality as they were.
 */
class LocalityIdReducer(private val event: LocalityE.SetLocalityID) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(localityID = event.localityId)
}

class LocalityCountryReducer(private val event: LocalityE.SetCountryID) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(countryID = event.countryId)
}

class LocalityCityReducer(private val event: LocalityE.SetCityID) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(currentCity = event.city)
}

class LocalityPreviousCountryReducer(private val event: LocalityE.SetPreviousCountryID) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(previousCountryID = event.countryId)
}

/** Counts one more run of the app and when it happened. */
object IncrementSessionCount : (AppState) -> AppState {
    /**
     * A sketch with 3 sessions and timestamps [t1, t2, t3] becomes 4 sessions and [t1, t2, t3,
     * now], where now is epoch milliseconds. The list gains one entry per call.
     */
    override fun invoke(state: AppState): AppState = state.copy(
        sessionCounter = state.sessionCounter.copy(
            numberOfSessionRan = state.sessionCounter.numberOfSessionRan + 1,
            listOfTimestampsAppRan = state.sessionCounter.listOfTimestampsAppRan + System.currentTimeMillis(),
        )
    )
}

/**
 * Only writes a debug log line. This object takes no state and changes none.
 */
object RatingDialogShownAction : () -> Unit {
    override fun invoke() {
        timber.log.Timber.d("RatingDialogShown")
    }
}

/** The rating dialog was shown: it is not offered again. */
object ResetRatingCounter : (AppState) -> AppState {
    /**
     * Only the shown flag is set to true. The session count and the timestamps stay as they are.
     */
    override fun invoke(state: AppState): AppState =
        state.copy(sessionCounter = state.sessionCounter.copy(nutRatingDialogShown = true))
}

object LocationSheetShownAction : (AppState) -> AppState {
    /**
     * Adds one to the count of times the location bottom sheet was asked, for example 1 becomes 2.
     */
    override fun invoke(state: AppState): AppState = state.copy(
        sessionCounter = state.sessionCounter.copy(
            numberOfLocationPermissionBottomSheetDialogAsked = state.sessionCounter.numberOfLocationPermissionBottomSheetDialogAsked + 1
        )
    )
}

object ResetLocationAskedCounter : (AppState) -> AppState {
    /**
     * Adds one to the count of system location-permission requests, leaving the other counters
     * alone.
     */
    override fun invoke(state: AppState): AppState = state.copy(
        sessionCounter = state.sessionCounter.copy(
            numberOfLocationSystemPermissionAsked = state.sessionCounter.numberOfLocationSystemPermissionAsked + 1
        )
    )
}

object ResetCityShownCounter : (AppState) -> AppState {
    /**
     * Adds one to the count of times the location-for-city prompt was shown.
     */
    override fun invoke(state: AppState): AppState = state.copy(
        sessionCounter = state.sessionCounter.copy(
            numberOfLocationForCityShown = state.sessionCounter.numberOfLocationForCityShown + 1
        )
    )
}

/** Debug: the location prompts count as never shown. */
object ResetLocationCounters : (AppState) -> AppState {
    /**
     * Zeroes all three location counters. The session count, the timestamps and the rating flag
     * stay unchanged.
     */
    override fun invoke(state: AppState): AppState = state.copy(
        sessionCounter = state.sessionCounter.copy(
            numberOfLocationPermissionBottomSheetDialogAsked = 0,
            numberOfLocationSystemPermissionAsked = 0,
            numberOfLocationForCityShown = 0,
        )
    )
}

object SyncTopicAfterLogin : (AppState) -> AppState {
    /**
     * Sets the post-login topic sync flag to true and keeps the rest of sessionCounter.
     */
    override fun invoke(state: AppState): AppState =
        state.copy(sessionCounter = state.sessionCounter.copy(syncTopicsAfterLogin = true))
}

class InternetUpdateReducer(private val event: InternetE.Update) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(isInternet = event.isConnected)
}

/** The shopping-list tab was opened: its "new" badge goes away. */
object OnboardingIdleReducer : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(showNewBadgeProductsList = false)
}

class OnboardingWasShownReducer(private val event: OnboardingE.WasShownWizard) : (AppState) -> AppState {
    /**
     * The wizard flag and its tracking name come from the same event and are replaced together.
     */
    override fun invoke(state: AppState): AppState =
        state.copy(wasShownWizard = event.wasShown, wizardTrackingName = event.trackingName)
}

class SetBranchReducer(private val event: SetBranchE.Set) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(selectedBranchId = event.branchID)
}

object ClearBranchIdReducer : (AppState) -> AppState {
    /**
     * A null value means no branch is selected.
     */
    override fun invoke(state: AppState): AppState = state.copy(selectedBranchId = null)
}

class SetRouteParamsReducer(private val event: BranchIoE.SetRouteParams) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(branchIoParam = event.branchParams)
}

object ClearRouteReducer : (AppState) -> AppState {
    /**
     * Clears the stored route parameters by setting them to null.
     */
    override fun invoke(state: AppState): AppState = state.copy(branchIoParam = null)
}

class UpdateEnvironmentEndpointReducer(private val event: DebugStateE.UpdateEnvironmentEndpoint) : (AppState) -> AppState {
    /**
     * Only envEndpoint changes. The other debug settings carry over through the nested copy.
     */
    override fun invoke(state: AppState): AppState = state.copy(debugData = state.debugData.copy(envEndpoint = event.env))
}
