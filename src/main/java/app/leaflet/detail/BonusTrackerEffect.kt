/*
 * Runs as the body of a Compose DisposableEffect for one deal. It posts a tracker event for the
 * leaflet only when the activity's marking call for the deal's brochure id returns true.
 */
package app.leaflet.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.core.LeafletDeal
import app.core.LeafletDealsE
import core.model.LeafletDetail
import app.events.AppGlobals
import ui.LeafletDetailActivity

class BonusTrackerEffect(
    val activity: LeafletDetailActivity?,
    val deal: LeafletDeal,
    val leaflet: LeafletDetail.Leaflet
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // A null activity gives null here, which is not true, so no event is sent. Any value other
        // than true likewise skips posting.
        if (activity?.markBonusActivityTrackerOnce(deal.brochureId) == true) {
            AppGlobals.checkNotFull(
                LeafletDealsE.PostTrackerActivityIds(
                    leaflet,
                    false,
                    deal.shopId
                )
            )
        }
        // The same result type is returned whether or not the event was posted.
        return IdleDisposeResult()
    }
}
