package app.ui.helpers

import androidx.core.app.ShareCompat
import app.activity.ActivityUtils
import app.deeplink.DeepLinkValidator
import app.deeplink.ValidationError
import app.leaflet.detail.NoOpAction
import sk.kimbinogreen.kimbino.R
import ui.LeafletDetailActivity

class ShareLeafletCallback(
    val activity: LeafletDetailActivity,
    val onFinish: NoOpAction
) : DeepLinkValidator.Listener {

    override fun onResult(
        link: String?,
        error: ValidationError?
    ) {
        // Opens a plain-text share chooser with the link only when validation gave no error; with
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
