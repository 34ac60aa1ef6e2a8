package updates

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Listens for the update info: when the store offers a newer version, [onUpdateAvailable] gets
 * its version code (which the update dialog's skip rules read); otherwise nothing happens.
 */
fun appUpdateListener(onUpdateAvailable: (Int) -> Unit): OnSuccessListener<AppUpdateInfo> =
    OnSuccessListener { info ->
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            onUpdateAvailable(info.availableVersionCode())
        }
    }
