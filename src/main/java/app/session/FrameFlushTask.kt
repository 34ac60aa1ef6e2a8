/*
 * Runs one flush pass and does nothing unless ByteArrayUtils.debugEnabled is set. When the
 * interceptor is enabled and capture is ready, it copies the store's latest frame into the current
 * session. With logging enabled it starts a report task on the shared worker pool, then flushes
 * pendingData through AppState2 depending on its state.
 */
package app.session

import app.accessibility.ReportTask
import app.billing.ByteArrayUtils
import app.container.ServiceContainer
import app.occlusion.PendingData
import app2.AppContainer

class FrameFlushTask(
    val tracker: SessionUploader,
    val pendingData: PendingData
) : Runnable {
    override fun run() {
        if (ByteArrayUtils.debugEnabled) {
            if (AppContainer.instance.interceptor.getEnabled()) {
                // A null frame is skipped; a present one is stored as an immutable copy, separate
                // from the store's bitmap.
                val frame = AppContainer.instance.store.getFrame()
                if (frame != null && AppContainer.instance.interceptor.isCaptureReady()) {
                    RecordingSession.current.container.store.addFrame(frame.copy(frame.getConfig(), false))
                    RecordingSession.current.container.store.getFrames().size
                }
            }
            if (AppConstants.loggingEnabled) {
                val logTag = com.uxcam.a_2.i
                ReportTask(logTag, ServiceContainer.shared.getWorkerPool()).execute()
            }

            // While AppState2 is already flushing, pendingData is flushed directly. Otherwise the
            // interceptor's count rises whenever a queue exists, and a flush happens only for a
            // queue holding fewer than 10 items. Example: size 9 flushes, size 10 only bumps the
            // count.
            if (AppState2.flushing) {
                AppState2.flush(pendingData)
            } else {
                val queue = AppState2.getQueue()
                if (queue != null) {
                    val size = queue.size
                    AppContainer.instance.interceptor.setCount(AppContainer.instance.interceptor.getCount() + 1)
                    if (size < 10) {
                        AppState2.flush(pendingData)
                    }
                }
            }
        }
    }
}
