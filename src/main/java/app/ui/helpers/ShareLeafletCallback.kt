package app.ui.helpers

import androidx.core.app.ShareCompat
import app.activity.ActivityUtils
import io.branch.referral.Branch
import io.branch.referral.BranchError
import app.leaflet.detail.NoOpAction
import sk.kimbinogreen.kimbino.R
import ui.LeafletDetailActivity

class ShareLeafletCallback(
    val activity: LeafletDetailActivity,
    val onFinish: NoOpAction
) : Branch.BranchLinkCreateListener {

    override fun onLinkCreate(
        link: String?,
        error: BranchError?
    ) {
        // Opens a plain-text share chooser with the link only when it was made without error; with
        // an error nothing is shown.
        if (error == null) {
            ShareCompat.IntentBuilder.from(ActivityUtils.findAppCompatActivity(activity))
                .setType("text/plain")
                .setChooserTitle(
                    activity.getStringCompat(
                        R.string.general__share_leaflet
                    )
                )
                .setText(link)
                .startChooser()
        }
    }

}
