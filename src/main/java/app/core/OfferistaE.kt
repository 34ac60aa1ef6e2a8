/*
 * Defines the closed set of OfferistaE events, each a UserSession: tracking an activity with
 * partner data, syncing, setting a client name or device location, and requesting a MAID with an
 * Android Context.
 */
package app.core

import android.content.Context
import android.location.Location
import androidx.annotation.Keep
import app.atom.UserSession
import core.model.PartnerData
import tracking.ActivityType

@Keep
sealed class OfferistaE : UserSession {
    /**
     * Shares type, currentActivity and partnerData with PartnerDataRecord and adds debugShopName.
     */
    @Keep
    data class Track(
        val currentActivity: String,
        val partnerData: PartnerData,
        val type: ActivityType,
        val debugShopName: String,
    ) : OfferistaE()

    @Keep
    data object Sync : OfferistaE()

    @Keep
    data class SetClientName(
        val name: String
    ) : OfferistaE()

    @Keep
    data class SetDeviceLocation(
        val location: Location,
    ) : OfferistaE()

    @Keep
    data class GetMAID(
        val context: Context,
    ) : OfferistaE()
}
