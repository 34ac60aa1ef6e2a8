package app.session

import app.billing.Schedulers
import app.billing.CompatHelpers
import app.container.ServiceContainer
import app2.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Loop that, while its scope is active, writes the session's event data and then
 * waits the interval from the [WriterConfig] passed in.
 */
class PeriodicWriteLoop(
    private val config: WriterConfig,
) {
    /** Runs the periodic write loop until [scope] is no longer active */
    suspend fun run(scope: CoroutineScope) {
        // Checked at the top of each pass, so a pass already under way completes its write.
        while (scope.isActive) {
            // Runs at the start of every pass, before the write.
            Schedulers.schedule(config)
            if (RecordingSession.instance == null) {
                if (AppContainer.instance == null) {
                    AppContainer.instance = AppContainer()
                }
                val appContainer = AppContainer.instance!!
                if (ServiceContainer.instance == null) {
                    ServiceContainer.instance = ServiceContainer()
                }
                val serviceContainer = ServiceContainer.instance!!
                RecordingSession.instance = RecordingSession(appContainer, serviceContainer)
            }
            val recorder = RecordingSession.instance!!
            val sessionController = recorder.sessionController
            try {
                val path = CompatHelpers.getDirectoryPath(AppConfig.appKey)

                sessionController.eventWriter.run {
                    flushing = true
                    append("", null, path)
                    flushing = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The wait also follows a failed write, so a failure delays the next attempt instead
            // of ending the loop.
            delay(config.intervalMs)
        }
    }
}
