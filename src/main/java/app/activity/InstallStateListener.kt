/*
 * Completes an in-app update once the update manager reports that the download has finished.
 */
package app.activity

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/**
 * StartUpdateFlow builds this listener with the same manager it registers it on, so completion is
 * requested from the manager that reported the download.
 */
internal class InstallStateListener(
    private val appUpdateManager: AppUpdateManager
) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        // Only the downloaded status triggers completeUpdate. Every other status is ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate()
        }
    }
}
