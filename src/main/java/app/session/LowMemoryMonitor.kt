package app.session

import android.app.ActivityManager
import android.content.Context
import app.container.ServiceContainer
import app.window.AppContextProvider
import app2.AppContainer

/**
 * Listener that resets the shared session state on stop and restarts capturing
 * when the device is not low on memory
 */
class LowMemoryMonitor(

    /** Parent controller whose state is reset */
    private val controller: AppState2,
) : LifecycleListener {

    /**
     * Logs the tick and forwards it to [AppState2]
     */
    override fun onTimerTick() {
        AppState2.timer

        DebugLogger.entryFor("gg").javaClass

        AppState2.handleTick()
    }

    /**
     * Flushes and drops the flusher, resets the interceptor value and the shared state,
     * clears the buffer and, unless [AppConfig.initialized] is set, restarts capturing
     * when the device is not low on memory
     */
    override fun onStop() {
        AppState2.timer

        DebugLogger.entryFor("gg").javaClass

        val controller = controller

        // Flushes with the session id before the flusher is dropped. A null flusher is skipped.
        controller.flusher?.run {
            flush(controller.sessionId)
            controller.flusher = null
        }

        // Creates the container if absent, so the interceptor reset never hits null.
        if (AppContainer.instance == null) AppContainer.instance = AppContainer()
        AppContainer.instance!!.interceptor.value = 0

        AppState2.isRunning = false
        AppState2.lastState = null
        AppState2.lastTime = null

        // The buffer is cleared before its reference is dropped. A null buffer is skipped.
        AppState2.buffer?.run { clear(); AppState2.buffer = null }

        if (AppContainer.instance == null) AppContainer.instance = AppContainer()
        AppContainer.instance!!.interceptor.value = 0

        // Capture restarts only while AppConfig.initialized is false.
        if (!AppConfig.initialized) {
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
            // The reader is created once and kept on the session for later stops.
            if (recorder.memoryReader == null) {
                recorder.memoryReader = MemoryInfoReader(AppContextProvider.getApplication())
            }

            val am = recorder.memoryReader!!.application.getSystemService(
                Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            // getMemoryInfo fills mi in place. lowMemory is the system's low-memory flag.
            am.getMemoryInfo(mi)

            // When memory is low, the state stays reset and capture is not restarted.
            if (!mi.lowMemory) {
                controller.startCapture()
            }
        }
    }
}
