/*
 * Lets a view's touch stream reach TouchEventDispatcher without taking it over, creating the
 * recording session on first touch if nothing has yet.
 */
package app.session

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.container.ServiceContainer
import app2.AppContainer

/**
 * Forwards touch events to [TouchEventDispatcher] while the session's touch engine
 * has a dispatcher. The event is never consumed.
 */
class TouchEventForwarder : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Creates the session singleton and any missing container it needs, so a touch arriving
        // before other setup still finds a session.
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
        val engine = RecordingSession.instance!!.touch
        if (engine.dispatcher != null) {
            TouchEventDispatcher.dispatchTouch(event)
        }
        // Returning false leaves the event for the view's own touch handling.
        return false
    }
}
