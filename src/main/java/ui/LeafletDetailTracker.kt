/*
 * When a leaflet detail value arrives, it is passed with its bundle to the activity's
 * leafletDetail relay, and a leaflet detail event is logged with the bundle's entry source and
 * page position. A null value, or one with no timed value, does nothing.
 */
package ui

import android.widget.FrameLayout
import app.atom.TypedBase
import app.atom.timedValueOrNull
import core.model.LeafletDetail
import zalbeLor.EventLogger
import app.events.AppGlobals

class LeafletDetailTracker(
    private val activity: LeafletDetailActivity,
    private val bundle: LeafletBundle,
    private val layout: FrameLayout
) : (TypedBase<*, *>?) -> Unit {
    override fun invoke(value: TypedBase<*, *>?) {
        value?.timedValueOrNull()?.let {
            // The cast assumes the timed value is a LeafletDetail.
            val leafletDetail = (it as LeafletDetail)
            activity.leafletDetail?.accept(Pair(leafletDetail, bundle))
            // The event is still logged when the activity's relay is null.
            AppGlobals.analytics(layout).let { analytics ->
                EventLogger.logLeafletDetail(
                    analytics,
                    leafletDetail.identity,
                    bundle.enteredFrom,
                    bundle.pagePosition,
                    null,
                    "detail_leaflet"
                )
            }
        }
    }
}
