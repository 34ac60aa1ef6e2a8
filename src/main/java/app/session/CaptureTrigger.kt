/*
 * Shows the survey screen over the current activity. It creates the session's gesture adapter on
 * first use and stores it, so later calls reuse it.
 */
package app.session

import android.app.Activity
import app.gesture.GestureAdapter
import app.window.AppContextProvider

class CaptureTrigger {
    var message: String? = null

    fun sendSurvey(message: String?) {
        val recorder = RecordingSession.getInstance()
        var gestureAdapter = recorder.gestureAdapter
        if (gestureAdapter == null) {
            gestureAdapter = GestureAdapter(recorder.createGestureTarget())
            recorder.gestureAdapter = gestureAdapter
        }
        // Quality is fixed at 30 with the microphone off. The current context must be an Activity,
        // or the cast throws.
        gestureAdapter.target.show(
            context = AppContextProvider.currentContext(),
            screen = ScreenModel(quality = 30, message = message,isMicrophone = false),
            hideProgressBar = false,
            rootView = AppContextProvider.currentContext() as Activity,
            startTime = SessionController.sessionStartTime
        )
    }
}
