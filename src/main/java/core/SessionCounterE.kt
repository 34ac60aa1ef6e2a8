/*
 * Defines a closed set of stateless session events as singleton subtypes, letting a when over
 * SessionCounterE be exhaustive.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class SessionCounterE : UserSession {

    /**
     * Data objects print their own name via toString and compare equal by type.
     */
    @Keep
    data object IncrementNumberOfSession : SessionCounterE()

    @Keep
    data object DebugResetLocationPermissions : SessionCounterE()

    @Keep
    data object LocationPermissionBottomSheetDialogShown : SessionCounterE()

    @Keep
    data object LocationSystemPermissionAsked : SessionCounterE()

    @Keep
    data object LocationForCityShown : SessionCounterE()

    @Keep
    data object RatingDialogShown : SessionCounterE()

    @Keep
    data object SyncTopicAfterLoginFinished : SessionCounterE()

}
