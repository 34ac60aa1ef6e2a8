/*
 * Follows activity lifecycle callbacks to keep a process-wide count of active activities and to
 * start screenshot capture when an activity becomes ready. Resume calls onActivityReady unless
 * ignoreNextResume is set, and ready activities update the shared AppContextProvider references.
 * Each pause decrements the shared activeCount; when it reaches zero, the app is marked
 * backgrounded, a pending exit is flagged for tracked screens and any earlier finish task is
 * cancelled and replaced. RecordingSession.current is prepared as soon as a tracker is
 * constructed.
 */
package app.session

import android.app.Activity
import android.os.Bundle
import app.window.AppContextProvider
import app2.AppContainer
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class ActivityLifecycleTracker(
    var ignoreNextResume: Boolean,
    val settings: SessionSettings,
    val screenTracker: ScreenTracker,
    val activityHook: FragmentManagerHelper,
    val touchTracker: FragmentTracker
) : ActivityListener {
    /**
     * Reports the number of captures this tracker has started as its order.
     */
    override val order: Int
        get() = startCount

    companion object {
        /**
         * Shared by all instances: incremented in onActivityReady and decremented on every pause.
         */
        var activeCount: Int = 0
    }

    init {
        RecordingSession.current.prepare()
    }

    var startCount: Int = 0
    var paused = false
    var pendingFinish: Future<*>? = null
    var wasBackgrounded = false
    var resumedFromBackground = false
    var stoppedWhileWaiting = false

    override fun onActivityReady(activity: Activity) {
        AppContextProvider.context = activity.applicationContext
        AppContextProvider.activityRef = WeakReference(activity)
        ignoreNextResume = false
        // The first ready activity after a background transition sets resumedFromBackground;
        // wasBackgrounded is set in scheduleFinish.
        if (wasBackgrounded) {
            wasBackgrounded = false
            resumedFromBackground = true
        }
        val name = activity.javaClass.canonicalName
        // Counts and starts capture only when nothing is active, no current activity is known, or
        // the new activity's class name differs from the current one's. Example: activeCount 1
        // with a current activity of the same class skips both the increment and the capture.
        if (activeCount == 0 || (AppContextProvider.currentActivity() == null
                    || (name != null
                    && name != AppContextProvider.currentActivity()!!.javaClass.canonicalName))
        ) {
            activeCount++
            startCount++

            RecordingSession.current.getScreenshotTask(
                RecordingSession.current.screenTracker,
                RecordingSession.current.fragmentManagerHelper,
                RecordingSession.current.touchTracker
            ).start(
                activity,
                false
            )
        }
    }

    override fun registerCallback(callback: ActionFunction) {
        ActivityListener.callback = callback
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            // Failures while attaching fragment callbacks are printed and do not stop creation
            // handling.
            FragmentManagerHelper.registerFragmentCallbacks(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        this.touchTracker.onResumed(activity)
        if (ignoreNextResume) {
            ignoreNextResume = false
        } else {
            onActivityReady(activity)
        }
        stoppedWhileWaiting = false
    }

    override fun onActivityPaused(activity: Activity) {
        paused = false
        this.touchTracker.onPaused(activity)
        this.screenTracker.onPaused(activity)
        // A pause arriving with nothing counted active logs an integration warning, but the
        // decrement below still runs.
        if (activeCount == 0) {

            Logger.forTag("UXCam").warn(
                """
                UXCam 3.7.4[616](Warning): Error in integration, see integration docs for instruction.
                """.trimIndent()
            )
        }
        activeCount--
        scheduleFinish()
    }

    private fun scheduleFinish() {
        // Only the pause that brings the count to zero runs the backgrounding steps.
        if (activeCount == 0) {
            if (AppContainer.instance.bridge.isTracked(touchTracker.getCurrentKey())) {
                AppContainer.instance.interceptor.setPendingExit(true)
            }
            // Cancelling the previous finish task keeps at most one outstanding.
            if (pendingFinish != null) {
                pendingFinish!!.cancel(true)
            }
            wasBackgrounded = true
            // A fresh single-thread executor runs the submitted task; shutdown right after submit
            // still lets that task run, then releases the thread.
            val finishExecutor = Executors.newSingleThreadExecutor()
            pendingFinish = finishExecutor.submit({
            })
            finishExecutor.shutdown()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Reruns finish scheduling only when stoppedWhileWaiting is set; every resume clears it.
        if (stoppedWhileWaiting) {
            stoppedWhileWaiting = false
            scheduleFinish()
        }
        paused = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
