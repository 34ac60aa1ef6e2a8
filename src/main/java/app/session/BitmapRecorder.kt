/*
 * Feeds captured bitmaps into the current session's frame store and resets recording when the
 * device orientation changes. Each stored frame is an immutable copy of the caller's bitmap, so
 * later changes to the source do not affect it.
 */
package app.session

import android.app.Activity
import android.graphics.Bitmap
import app.window.AppContextProvider
import app2.AppContainer

object BitmapRecorder {

    fun record(bitmap: Bitmap) {
        RecordingSession.current.container.store.addFrame(bitmap.copy(bitmap.getConfig(), false))
        RecordingSession.current.container.store.getFrames().size
    }

    fun updateOrientation() {
        val currentActivity = AppContextProvider.currentActivity() as Activity
        val orientation = currentActivity.resources.configuration.orientation
        // Acts only when the orientation differs from the stored one and the interceptor is not
        // enabled; it then stores the new value, resets the recorder and sets the offsets to 0 and
        // -1.
        if (AppContainer.instance.interceptor.getOrientation() != orientation &&
            !AppContainer.instance.interceptor.getEnabled()
        ) {
            AppContainer.instance.interceptor.setOrientation(orientation)
            RecordingSession.current.recorder().reset(0.0f, 0.0f, 10)

            AppContainer.instance.interceptor.setOffsetX(0)
            AppContainer.instance.interceptor.setOffsetY(-1)
        }
    }

}
