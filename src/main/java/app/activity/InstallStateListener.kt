package app.activity

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

internal class InstallStateListener(
    private val appUpdateManager: AppUpdateManager
) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        // Only status 4 triggers completeUpdate. Every other status is ignored.
        if (state.installStatus() == 4) {
            appUpdateManager.completeUpdate()
        }
    }
}
