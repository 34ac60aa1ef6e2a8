/*
 * Acts as a DisposableEffect body: when tracking is not skipped and the deal has partner data, it
 * posts a deal-impression track event through AppGlobals.checkNotFull, then returns a
 * DealTrackingResult.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.core.LeafletDeal
import app.core.OfferistaE
import app.events.AppGlobals
import tracking.ActivityType

class DealTrackingEffect(
    private val skipTracking: Boolean, val tracking: LeafletDeal?
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Nothing is sent if skipTracking is true, the deal is null or its partnerData is null; a
        // result is still returned.
        if (!skipTracking && tracking != null) {
            val dealPartnerData = tracking.partnerData
            if (dealPartnerData != null) {
                // The event has an empty cta, the shop name as detail, and an impression keyed on
                // the partner data id.
                AppGlobals.checkNotFull(
                    OfferistaE.Track(
                    cta = "",
                    ctaType = dealPartnerData.copy(trackingId = androidx.compose.ui.graphics.colorspace.e.a("toString(...)")),
                    activityType = ActivityType.DealImpression(dealPartnerData.id),
                    detail = tracking.shopName
                ))
            }
        }
        return DealTrackingResult()
    }
}
