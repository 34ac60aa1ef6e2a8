/*
 * Starts navigation to a loaded branch through a chain of fallbacks. It first tries a geo intent
 * aimed at the Maps app, then a maps web URL for any handler, then an error toast. The branch
 * state is read only when the action runs, so it must hold Content by then.
 */
package ui.screens.tabTallerio

import android.content.Context
import android.content.Intent
import android.net.Uri

import app.activity.ActivityUtils
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase
import app.billing.formatAddress
import app.ui.helpers.showToast

import com.google.android.gms.maps.model.LatLng

import core.BranchDetail

import sk.kimbinogreen.kimbino.R

class NavigateToBranchAction(
    private val context: Context,
    private val branchState: TypedBase<ErrorWithMsg, BranchDetail>,
) : Function0<Unit> {

    /**
     * Opens navigation to the branch in Google Maps, falling back to the maps web URL
     */
    override fun invoke() {
        // This cast sits outside both try blocks, so a state that is not Content throws here and
        // neither the fallback nor the toast catches it.
        val branch = (branchState as Content).value
        val center = LatLng(branch.geo.coordinates.lat, branch.geo.coordinates.lon)
        // Uri.encode escapes the combined title and address for the query; for example, title
        // Central with address Main St 1 becomes Central%20Main%20St%201.
        val pharmacyAddress = "${branch.title} ${branch.formatAddress()}"
        try {
            val gmmIntentUri = Uri.parse("geo:${center.latitude}+${center.longitude}?q=" + Uri.encode(pharmacyAddress))
            val currentActivity = ActivityUtils.findAppCompatActivity(context)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Restricting the intent to the Maps package makes startActivity throw when that app
            // is missing, and the catch then sends control to the web URL.
            mapIntent.setPackage("com.google.android.apps.maps")
            currentActivity.startActivity(mapIntent)
        } catch (e: Throwable) {
            try {
                val currentActivity = ActivityUtils.findAppCompatActivity(context)
                val mapIntent = Intent(Intent.ACTION_VIEW)
                mapIntent.data = Uri.parse(
                    "https://maps.google.com/maps?&daddr=${center.latitude},${center.longitude}"
                        + "&dirflg=d&q=" + Uri.encode(pharmacyAddress)
                )
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                currentActivity.startActivity(mapIntent)
            } catch (e: Throwable) {
                // This is reached only when both intents fail to start.
                context.showToast(context.getString(R.string.error_no_navigation))
            }
        }
    }
}
