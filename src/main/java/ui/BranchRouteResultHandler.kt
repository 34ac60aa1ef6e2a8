/*
 * Handles a pair holding a leaflet-detail load result and its branch params. Content opens the
 * leaflet, a failure shows a long error snackbar, and an idle result does nothing. After any of
 * these, BranchIoE.ClearRoute goes to AppGlobals.checkNotFull.
 */
package ui

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar

import app.atom.Content
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import core.BranchIoE
import core.BranchParams
import core.model.LeafletDetail
import core.model.LeafletType
import databinding.MainActivityBinding
import app.events.AppGlobals
import helpers.canShowSnackbar
import app.activity.ActivityProvider
import sk.kimbinogreen.kimbino.R
import app.activity.ActivityUtils
import helpers.getColorCompat

class BranchRouteResultHandler(
    private val layout: CoordinatorLayout,
    private val binding: MainActivityBinding,
) : (Pair<TypedBase<Throwable, LeafletDetail>, BranchParams>) -> Unit {
    override fun invoke(pair: Pair<TypedBase<Throwable, LeafletDetail>, BranchParams>) {
        val typedBase = pair.first
        val branchParams = pair.second
        if (typedBase !is IdleResult) {
            if (typedBase is Content<*>) {
                // Content is star-projected, so the value is cast back to LeafletDetail unchecked.
                val leafletDetail: LeafletDetail = typedBase.value as LeafletDetail
                // Only a LeafletDetail.Leaflet that is not also Interactive is opened; any other
                // detail kind falls through to the route clearing below.
                if (leafletDetail !is LeafletDetail.Interactive && leafletDetail is LeafletDetail.Leaflet) {
                    // The page comes from branchParams.leafletPage, and the entry source is fixed
                    // to "tab_tallerio".
                    LeafletUtils.openLeafletDefaulted(
                        activity = ActivityUtils.findAppCompatActivity(context = layout.context),
                        id = leafletDetail.id.value,
                        type = LeafletType.LEAFLET,
                        destination = null,
                        enteredFrom = "tab_tallerio",
                        pagePosition = branchParams.leafletPage,
                    )
                }
            } else if (typedBase is Failure<*>) {
                val root = binding.root
                val message = ActivityProvider.getString(R.string.error__leaflet_load, layout)
                // If the root can't host a snackbar, the failure is dropped without a message, but
                // the route is still cleared.
                if (canShowSnackbar(root)) {
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    snackbar.view.setBackgroundColor(-65536)
                    snackbar.setTextColor(getColorCompat(R.color.white, root.context))
                    snackbar.show()
                }
            }
        }
        AppGlobals.checkNotFull(BranchIoE.ClearRoute)
    }
}
