package app.session

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.container.ServiceContainer
import app2.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reports paused and resumed fragments to the session's fragment tracker
 * while the SDK is enabled and recording is active.
 */
class FragmentLifecycleTracker(

    /** Holder of the recording configuration that gates the tracking */
    private val recorder: RecordingConfigHolder,
) : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Last fragment passed to onFragmentResumed. The delayed coroutine reads it, so a resume
     * within the 50 ms wait replaces the fragment that gets tracked.
     */
    private lateinit var fragment: Fragment
    /**
     * True while a coroutine launched from onFragmentResumed is pending.
     * No further coroutine is launched while it is set.
     */
    private var resumePending = false
    /**
     * Fragments whose resume raised the count and whose pause has not yet lowered it.
     */
    private val countedFragments = mutableSetOf<Fragment>()

    /**
     * Called when a fragment finishes pausing. For a dialog, either tracks the last
     * sibling dialog or hands the first recorded tag (or the trigger's name) to the trigger.
     * Then marks the dialog as hidden and flushes the gate once no screen is counted.
     */
    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        val wasCounted = countedFragments.remove(f)
        // Creates the session, and the containers it needs, on first use so the checks below never
        // see null.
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
        val session = RecordingSession.instance!!
        if (!session.sdkState.isEnabled) return
        if (!recorder.config.isActive) return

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
        val tracker = RecordingSession.instance!!.fragmentTracker
        val isDialog = f is DialogFragment
        val gate = tracker.gate
        val counter = gate.counter

        if (isDialog) {
            val siblingDialog = tracker.dialogFinder.getLastSiblingDialog(fm)
            if (siblingDialog != null) {
                val tag = siblingDialog.javaClass.simpleName
                gate.flush()
                tracker.track(fm, tag)
            } else {
                val trigger = tracker.trigger
                // Prefer the first recorded tag, then the trigger's own name
                trigger.sendSurvey(counter.tags?.getOrNull(0) ?: trigger.triggerName ?: "")
            }
        }

        // The count drops only for a fragment whose resume raised it, dialog or not. The gate flushes
        // only when the count reaches exactly zero, so a count that goes below zero does not flush.
        counter.isDialogVisible = false
        if (wasCounted) {
            counter.count--
            if (counter.count == 0) {
                gate.flush()
            }
        }
    }

    /**
     * Remembers every resumed fragment. After a 50 ms delay the last resumed fragment is
     * counted and tracked, unless it is a NavHostFragment.
     */
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        // Stored before the enabled checks, so it is updated even while tracking is off.
        fragment = f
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
        val session = RecordingSession.instance!!
        if (!session.sdkState.isEnabled) return
        if (!recorder.config.isActive) return
        // Resumes arriving while a coroutine waits launch nothing more. They only replace
        // fragment, so one burst of resumes tracks a single fragment.
        if (resumePending) return
        resumePending = true
        CoroutineScope(Dispatchers.Main).launch {
            // The wait lets a burst of resumes settle, so the last resumed fragment is the one
            // tracked.
            delay(50)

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
            val tracker = RecordingSession.instance!!.fragmentTracker
            // Read after the delay, so this may be a later fragment than f, while fm is still the
            // manager from the first call.
            val resumedFragment = fragment

            // Never record NavHostFragment itself — it is a container, not a visible screen
            if (resumedFragment.javaClass.simpleName != "NavHostFragment") {
                val isDialog = resumedFragment is DialogFragment
                val gate = tracker.gate
                val counter = gate.counter

                // For a dialog the count drops by one and then rises by one, so it ends unchanged.
                // Example: count 1 goes to 0, the gate flushes, then the count returns to 1.
                if (isDialog) {
                    counter.isDialogVisible = false
                    counter.count--
                    if (counter.count == 0) {
                        gate.flush()
                    }
                }

                // Record
                counter.isDialogVisible = true
                counter.count++
                countedFragments.add(resumedFragment)
                val tag = resumedFragment.javaClass.simpleName
                tracker.track(fm, tag)
            }
            // Also cleared when a NavHostFragment is skipped, so the next resume can launch again.
            resumePending = false
        }
    }

}
