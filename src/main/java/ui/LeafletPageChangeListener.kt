/*
 * Reacts to page changes in the leaflet detail list. It publishes paging info for the visible
 * range, moves the thumbnail strip when the change did not come from the user, and sends page-time
 * and page-view tracking events. It shares the top-level pageState, trackUuid and viewStartMillis
 * from LeafletUtils, so each call measures the old page's time from the end of the previous
 * tracked call. Two shared counters cap each kind of event at the leaflet's page count.
 */
package ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.core.OfferistaE
import tracking.ActivityType
import core.model.LeafletDetail
import databinding.TallerioScreenBinding
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.UUID
import app.atom.FormListItemVB
import app.events.AppGlobals

class LeafletPageChangeListener(
    private val layoutManager: LinearLayoutManager,
    private val items: ArrayList<FormListItemVB<*>>,
    private val leaflet: LeafletDetail.Leaflet,
    private val thumbnailsHolder: TallerioScreenBinding,
    private val trackedPageCounter: Ref.IntRef,
    private val trackedEventCounter: Ref.IntRef
) : (Int, Int, Boolean) -> Unit {
    override fun invoke(oldIndex: Int, newIndex: Int, isUserAction: Boolean) {

        val fPos: Int
        val locationCount: ListCounter
        fPos = layoutManager.findLastVisibleItemPosition()
        // Counts the page items before the last visible position and checks whether the
        // infinite-scroller marker is among them.
        locationCount = summarizeRange(items, fPos)
        pageState.emit(
            PagingInfo(
                locationCount.counter,
                leaflet.pages.size,
                locationCount.containInfiniteScrollerMarker,
            )
        )
        val thumbView = thumbnailsHolder.pagesNavigation
        // When the user made the change, the strip's position is left as it is.
        if (!isUserAction) {
            thumbView.currentPosition = newIndex
        }
        val pData = leaflet.partnerData
        // In this case nothing is tracked, and viewStartMillis and lastPosition keep their old
        // values.
        if ((pData == null) || (oldIndex == newIndex)) return
        // old data sent
        var pageTime = System.currentTimeMillis() - viewStartMillis
        // Converts the elapsed time to whole seconds, with anything under a second counted as 1:
        // 800 ms gives 1, 2500 ms gives 2.
        pageTime = if (pageTime < 1000) 1 else pageTime / 1000
        val uuid = trackUuid
        if (pageTime.toInt() > 0) {
            // Page time is sent only after a page view has set trackUuid, and it reports the old
            // index under that view's UUID.
            uuid?.let {
                val pdForTrack = pData.copy(trackUuid = UUID.randomUUID().toString())
                // The counter persists across calls, so after as many page-time events as there
                // are pages, no more are sent.
                if (leaflet.pages.size > trackedPageCounter.element) {
                    AppGlobals.checkNotFull(
                        OfferistaE.Track(
                            "leaflet_detail",
                            pdForTrack.copy(trackUuid = UUID.randomUUID().toString()),
                            ActivityType.PageTime(
                                pdForTrack.id,
                                oldIndex,
                                uuid,
                                pageTime.toInt()
                            ),
                            "${pdForTrack.id} leaflet_detail",
                        )
                    )
                    trackedPageCounter.element++
                }
            }

        }
        // new data sent
        val pdForTrack = pData.copy(trackUuid = UUID.randomUUID().toString())
        if (leaflet.pages.size > trackedEventCounter.element) {
            val activityType = ActivityType.PageView(pdForTrack.id, newIndex)
            // Keeping this UUID lets the next page change report time against this view.
            trackUuid = pdForTrack.trackUuid
            val logString = "LeafletDetailActivity trackUUID assigned ${pdForTrack.trackUuid}"
            timber.log.Timber.d(logString)
            AppGlobals.checkNotFull(
                OfferistaE.Track(
                    "leaflet_detail",
                    pdForTrack,
                    activityType,
                    "${pdForTrack.id} leaflet_detail",
                )
            )
            trackedEventCounter.element++
        }

        lastPosition = newIndex
        // Starts timing the new page for the next call's page-time event.
        viewStartMillis = System.currentTimeMillis()

    }
}
