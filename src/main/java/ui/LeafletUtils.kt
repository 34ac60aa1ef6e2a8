/*
 * Shared state and helpers for the leaflet detail screen. The top-level variables hold the paging
 * info, the tracking UUID and the view start time that the page-change listener reads and writes.
 * The helpers count item view types, measure how much of a view shows inside the list, wire the
 * list's scroll listener and items, and start the detail activity that fits a leaflet type.
 * LeafletUtils forwards to these helpers, and two binding factories inflate the ad spacer item and
 * the end marker item.
 */
package ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.getGson
import core.model.Category
import core.model.LeafletID
import core.model.LeafletType
import core.model.Link
import core.model.PartnerData
import reactive.Supplier
import gr.ZoomRecyclerListView
import databinding.TallerioScreenBinding
import app.activity.findAppCompatActivity
import app.atom.FormListItemVB
import app.atom.createListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.LeafletAdBannerBinding
import databinding.LeafletInfiniteScrollerMarkerBinding
import app.leaflet.detail.LeafletDetailInflater as LeafletPageBindingFactory
import notifications.DestinationWrapper
import java.util.ArrayList

/**
 * Starts at zero pages with no marker; the page-change listener emits a fresh PagingInfo on each
 * change.
 */
val pageState = Supplier.create(PagingInfo(0, 0, false), true)
/**
 * Written only by the page-change listener, and only when it tracks a change.
 */
var lastPosition: Int? = null
var partnerData: PartnerData? = null
var trackUuid: String? = null
/**
 * Epoch millis at which the current page's viewing began; it stays 0 until the first tracked
 * change.
 */
var viewStartMillis: Long = 0L

/**
 * Counts positions below iterations whose view type differs from a page's; positions past the
 * list end are skipped, e.g. [page, ad, page] with 5 iterations gives 1.
 */
fun countNotMatching(list: ArrayList<FormListItemVB<*>>, iterations: Int): Int {
    // This item is built only to supply the page view type that each list item is compared with.
    val adObject = createListItem(LeafletPageBindingFactory)
    val itemCount = list.size
    var notMatchingCount = 0
    for (index in 0 until iterations) {
        if ((itemCount > index) && (adObject.viewType != list[index].viewType)) {
            ++notMatchingCount
        }
    }

    return notMatchingCount
}

fun summarizeRange(items: ArrayList<FormListItemVB<*>>, range: Int): ListCounter {
    // Fresh items from each factory give the view types to match; for example, [page, page,
    // marker] with range 3 gives 2 pages and marker true.
    val pageObject = createListItem(LeafletPageBindingFactory)
    val scrollMarkerObject =
        createListItem(LeafletInfiniteScrollerMarkerBindingFactory)
    // A range of zero or less still checks the first item. subList throws if items is empty here
    // or if range exceeds items.size.
    val subItems = items.subList(0, if (range > 0) range else 1)
    var normalCount = 0
    var hasInfiniteScrollMarker = false
    for (subItem in subItems) {
        val type = subItem.viewType
        if (type == scrollMarkerObject.viewType) {
            hasInfiniteScrollMarker = true
        }
        if (type == pageObject.viewType) {
            ++normalCount
        }
    }
    return ListCounter(normalCount, hasInfiniteScrollMarker)
}
fun Category.isRegularCategory() = id.value != 25

/**
 * Returns the target's visible height divided by the list's height, using screen y coordinates
 * with the target clipped to the list's top and bottom. For a list at y 100 with height 1000 and a
 * target at y 50 with height 300, the visible part is 350-100=250, giving 0.25. A target below the
 * list gives a negative value.
 */
fun visibleFraction(view: ZoomRecyclerListView, target: View): Double {
    val listPosition = IntArray(2)
    view.getLocationOnScreen(listPosition)
    val firstY = listPosition[1]
    val lastY = listPosition[1] + view.height
    val targetPosition = IntArray(2)
    target.getLocationOnScreen(targetPosition)
    val targetPositionMin = targetPosition[1]
    val targetPositionMax = targetPositionMin + target.height
    val areaTotal = lastY - firstY
    val firstRelativeToVisibleRange = targetPositionMin < firstY
    val width = if ((lastY < targetPositionMax)) lastY else targetPositionMax
    var visibleArea =
        firstRelativeToVisibleRange.let {
            if (it) width - firstY else width - targetPositionMin
        }
    return visibleArea.toDouble() / areaTotal.toDouble()
}

fun TallerioScreenBinding.setupListView(
    items: ArrayList<FormListItemVB<*>>,
    leafId: Int,
    onPositionChange: (old: Int, new: Int, isUserAction: Boolean) -> Unit,
) {
    // RecyclerView keeps two off-screen item views before recycling them.
    leafletList.setItemViewCacheSize(2)
    // Clearing first keeps repeated setups from stacking several PageIndexScrollListeners.
    leafletList.clearOnScrollListeners()
    leafletList.addOnScrollListener(PageIndexScrollListener(this, items,leafId, onPositionChange))
    leafletList.itemsAdapter.submitList(items)
}
fun Activity.openLeaflet(
    leafletId: Int,
    leafletType: LeafletType,
    destination: DestinationWrapper?,
    dateString: String?,
    version: Int?=null,
    link: Link? = null
) {
    // Interactive leaflets start from the AppCompat activity found for this one, leaflets and
    // promos start from this activity, and other types open nothing.
    when (leafletType) {
        LeafletType.INTERACTIVE -> {
            val context = findAppCompatActivity(this)
            try {
                val intent = Intent(context, LeafletInteractiveDetailActivity::class.java)
                val gson = getGson()
                val bundle = LeafletBundle(LeafletID(leafletId), dateString, version, leafletType, link, destination)
                // The bundle travels as Gson JSON, keyed by the LeafletBundle class name.
                intent.putExtra(LeafletBundle::class.java.name, gson.toJson(bundle, LeafletBundle::class.java))

                context.startActivity(intent)
            } catch (ignored: Exception) {
            }
        }
        LeafletType.LEAFLET, LeafletType.PROMO -> {
            try {
                val intent = Intent(this, LeafletDetailGeneralActivity::class.java)
                val bundle2 = LeafletBundle(LeafletID(leafletId), dateString, version, leafletType, link, destination)
                intent.putExtra(
                    LeafletBundle::class.java.name,
                    getGson().toJson(bundle2, LeafletBundle::class.java)
                )
                startActivity(intent)

            } catch (t: Exception) {
            }
        }
        else -> {}
    }
}

/** The helpers above under the name their callers reach them by. */
object LeafletUtils {
    fun visibleFraction(view: ZoomRecyclerListView, target: View): Double = ui.visibleFraction(view, target)

    /** [list] must hold the leaflet list items; a null list throws. */
    @Suppress("UNCHECKED_CAST")
    fun countNotMatching(list: ArrayList<*>?, iterations: Int): Int =
        ui.countNotMatching(list as ArrayList<FormListItemVB<*>>, iterations)

    /** Opens the leaflet without an add-product link. */
    fun openLeafletDefaulted(
        activity: Activity,
        id: Int,
        type: LeafletType,
        destination: DestinationWrapper? = null,
        enteredFrom: String? = null,
        pagePosition: Int? = null,
    ) = activity.openLeaflet(id, type, destination, enteredFrom, pagePosition)

    /** Opens the leaflet after a log-in that started in its detail; without a type nothing opens. */
    fun openLeaflet(activity: Activity, id: Int, type: LeafletType?, destination: DestinationWrapper?, enteredFrom: String?, pagePosition: Int?, link: Link?) {
        // enteredFrom fills openLeaflet's dateString slot and pagePosition fills its version slot.
        if (type != null) activity.openLeaflet(id, type, destination, enteredFrom, pagePosition, link)
    }
}

/** Inflates the premium spacer (an empty ad banner) that follows each page of the leaflet detail list without ads. */
object LeafletDetailAdBindingFactory : Function3<LayoutInflater, ViewGroup?, Boolean, LeafletAdBannerBinding> {
    /**
     * attachToParent is passed straight to the generated inflate, so it decides whether the root
     * joins parent.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LeafletAdBannerBinding =
        LeafletAdBannerBinding.inflate(inflater, parent, attachToParent)
}

/** Inflates the infinite-scroller marker that ends the leaflet detail list. */
object LeafletInfiniteScrollerMarkerBindingFactory : Function3<LayoutInflater, ViewGroup?, Boolean, LeafletInfiniteScrollerMarkerBinding> {
    /**
     * Same pass-through as the ad factory, for the marker layout.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LeafletInfiniteScrollerMarkerBinding =
        LeafletInfiniteScrollerMarkerBinding.inflate(inflater, parent, attachToParent)
}
