package app.session

import android.graphics.Bitmap
import app.container.ServiceContainer
import app.window.AppContextProvider
import app2.AppContainer
import java.io.IOException

/**
 * Hands the current frame bitmap to the [BitmapWriter]
 *
 * [frameBitmap] holds the last frame and is set from outside this class
 */
class VideoFrameEncoder(
    private val bitmapWriter: BitmapWriter,
) {
    /**
     * While null, encodeFrame writes nothing and leaves the session time unset.
     */
    var frameBitmap: Bitmap? = null


    companion object {
        var isEnabled: Boolean = true
    }

    /**
     * Writes the current frame bitmap, if any, with [frameIndex] and sets the
     * session time once if it has not been set yet. I/O failures are reported as
     * an exception event.
     */
    fun encodeFrame(frameIndex: Int) {
        try {
            frameBitmap?.let { bmp ->
                bitmapWriter.write(bmp, frameIndex)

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
                val container = RecordingSession.instance!!.record

                // Set the session time only while it has not been set
                if (container.sessionTime <= 0.0f) {
                    container.sessionTime = AppContextProvider
                        .getElapsedTime(SessionController.startTimestamp)
                }
            }

        } catch (e: IOException) {
            DebugLogger.entryFor("cj").javaClass
            // The event name becomes "[ EXCEPTION ]".
            Analytics.send ("[ #event# ]".replace ("#event#", "EXCEPTION"),
                hashMapOf (
                    "site_of_error" to "EncodeVideo::doEncode()",
                    "reason" to e.message
                )
            )
        }
    }

}
