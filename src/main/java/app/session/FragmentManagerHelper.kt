/*
 * Connects fragment handling to the recording session. One method gets a fragment's child manager
 * and reports a failure to analytics instead of throwing. The other attaches the session's shared
 * fragment lifecycle callbacks to an activity's support manager, but only when the session options
 * and flags allow it.
 */
package app.session

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object FragmentManagerHelper {
    @JvmStatic
    fun getChildFragmentManagerSafe(fragment: Fragment): FragmentManager? {
        // childFragmentManager throws IllegalStateException while the fragment has no host, and
        // that case returns null after the event is tracked.
        return try {
            fragment.childFragmentManager
        } catch (e: IllegalStateException) {
            val properties = HashMap<String, String?>().apply {
                put("site_of_error", "UXCamFragmentDataBuilder::getChildFragmentManager()")
                put("reason", e.message)
            }
            // After the placeholder is replaced, the event name is "[ EXCEPTION ]".
            Analytics.track(
                "[ #event# ]".replace("#event#", "EXCEPTION"),
                properties
            )
            null
        }
    }

    @JvmStatic
    fun registerFragmentCallbacks(activity: Activity) {
        val hasFragments = RecordingSession.Companion.getInstance()!!.getFlags().active
        // Both the enabled option and the active flag must be true, or nothing is registered;
        // getInstance() must be non-null or each !! throws.
        if (RecordingSession.Companion.getInstance()!!.getOptions().enabled && hasFragments) {
            // The activity must be a FragmentActivity, or the cast throws ClassCastException.
            val fm = (activity as FragmentActivity).supportFragmentManager
            // One callbacks object is created lazily and is reused for every activity registered
            // afterwards.
            if (RecordingSession.Companion.getInstance()!!.lifecycleCallbacks == null) {
                RecordingSession.Companion.getInstance()!!.lifecycleCallbacks = FragmentLifecycleCallbacks(RecordingSession.Companion.getInstance()!!.getTracker())
            }
            // Passing true makes the callbacks fire for nested child fragments as well.
            fm.registerFragmentLifecycleCallbacks(
                RecordingSession.Companion.getInstance()!!.lifecycleCallbacks!!, true
            )
        }
    }
}
