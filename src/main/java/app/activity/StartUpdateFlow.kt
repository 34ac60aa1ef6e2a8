package app.activity

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import timber.log.Timber

/**
 * Starts the in-app update flow and registers an install state listener.
 *
 * This class is responsible for initiating the update process using the [AppUpdateManager]
 * and the provided [AppUpdateInfo]. If the flow cannot be started, the error is logged.
 *
 * @property updateManager The [AppUpdateManager] instance used to manage in-app updates.
 * @property context The [Context] used to start the update flow and show related UI.
 */
class StartUpdateFlow(
    private val updateManager: AppUpdateManager,
    private val context: Context,
) : (AppUpdateInfo) -> Unit {

    /**
     * Initiates the update flow and registers a listener for install state updates.
     *
     * If the update flow cannot be started, the exception is logged.
     *
     * @param info The [AppUpdateInfo] containing data about the availability of an update.
     */
    override fun invoke(info: AppUpdateInfo) {
        try {
            // The catch covers only exceptions thrown synchronously by this call. Failures
            // reported through the returned Task are not seen here.
            updateManager.startUpdateFlow(
                info,
                context.toAppCompatActivity(),
                AppUpdateOptions.defaultOptions(IMMEDIATE),
            )
            // Registered after the flow starts. Each invoke adds another listener, and none is
            // unregistered here.
            updateManager.registerListener(InstallStateListener(updateManager))
        } catch (ex: Throwable) {
            // Any Throwable is logged and swallowed, so the caller is never told the update failed
            // to start.
            Timber.e(ex)
        }
    }
}
