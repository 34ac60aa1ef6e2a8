/*
 * Records the app's activities in a map keyed by the millisecond time they were last created,
 * started, resumed or paused, so the newest one can be looked up. It also forwards each lifecycle
 * callback as a Lifecycle.Event to the Application, when the Application implements
 * LifecycleListener. Constructing it registers it for lifecycle callbacks on the given
 * Application. destroy finishes the tracked activities, unregisters and drops the Application.
 * Entries are kept one per activity class: recording an activity first removes any entry of the
 * same class, and stopping or destroying one removes them.
 */
package helpers.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import java.util.Comparator
import java.util.HashMap
import java.util.TreeMap
import timber.log.Timber

/**
 * This keeps track of the previous [Activity]s opened for the app process, with the latest activity saved with the highest weight.
 */
@Keep
class ActivitiesHistory
  (app: Application)
  : HashMap<Long, Activity>(),
    Application.ActivityLifecycleCallbacks
{
    // Callback the Application may implement to receive the forwarded events; publishEvent reaches
    // it only through the application field.
    interface LifecycleListener
    {
        fun onLifecycleEvent(
            activity: Activity,
            event: Lifecycle.Event
        )
    }

    var application: Application? = null

    // Does nothing once destroy has set application to null, or when the Application doesn't
    // implement LifecycleListener.
    private fun publishEvent(activity: Activity, event: Lifecycle.Event)
    {
        val app=application
        
        if (app is LifecycleListener)
        {
            val listener=app as? LifecycleListener
            listener?.onLifecycleEvent(activity,event)
        }
    }
    
    // Calls finish on each tracked activity that is not already finishing or destroyed, removing
    // its entry as it goes, so the map is empty afterwards.
    override fun clear()
    {
        val iterator = iterator()

        while (iterator.hasNext())
        {
            val it = iterator.next()
            val child = it.value
            val isInvisible = child.isFinishing || child.isDestroyed
            if (!isInvisible)
                child.finish()

            iterator.remove()
        }

        super.clear()
    }

    // Clears while still registered, then unregisters so later callbacks, such as the destroy
    // events of the activities just finished, no longer reach this object.
    fun destroy()
    {
        clear()
        application?.unregisterActivityLifecycleCallbacks(this)
        application = null
    }

    // Copies the entries into a TreeMap ordered newest first and returns the first value, or null
    // when empty; with keys 1000 and 2500, the activity stored under 2500 is returned.
    fun getLast(): Activity?
    {
        val sorted = TreeMap<Long, Activity>(DESCENDCOMPARATOR).also { it.putAll(this) }
        return mutableListOf<Activity>()
            .apply {
                sorted.forEach { entry -> entry.value?.let { add(it) } }
            }
            .let { it.firstOrNull() }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        put(activity)
        publishEvent(activity, Lifecycle.Event.ON_CREATE)
    }

    override fun onActivityDestroyed(activity: Activity)
    {
        // Removes by class, so every entry of the destroyed activity's class goes before the event
        // is forwarded.
        removeIfContains(activity)
        publishEvent(activity, Lifecycle.Event.ON_DESTROY)
    }

    override fun onActivityPaused(activity: Activity)
    {
        put(activity)
        publishEvent(activity, Lifecycle.Event.ON_PAUSE)
    }

    override fun onActivityResumed(activity: Activity)
    {
        put(activity)
        publishEvent(activity, Lifecycle.Event.ON_RESUME)
    }

    // Saving state has no matching Lifecycle.Event, so it is forwarded as ON_ANY.
    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        publishEvent(activity, Lifecycle.Event.ON_ANY)
    }

    override fun onActivityStarted(activity: Activity)
    {
        // Any of the below events should push the latest opened activity ontop of the stack.
        put(activity)
        publishEvent(activity, Lifecycle.Event.ON_START)
    }

    override fun onActivityStopped(activity: Activity)
    {
        // A stopped activity leaves the history, so getLast only sees activities recorded again
        // since their last stop.
        removeIfContains(activity)
        publishEvent(activity, Lifecycle.Event.ON_STOP)
    }

    private fun put(activity: Activity)
    {
        // Clearing same-class entries first keeps one entry per class; two calls in the same
        // millisecond share a key, and the second replaces the first.
        removeIfContains(activity)
        put(System.currentTimeMillis(), activity)
        Timber.d("${ActivitiesHistory::class.simpleName} : Adding Activity - ${activity::class.simpleName}")
    }

    private fun removeIfContains(activity: Activity)
    {
        // Matching is by runtime class, not instance: two open instances of one Activity class
        // share one slot, and stopping either removes it.
        val activityClass = activity.javaClass
        val ia = entries.iterator()
        while (ia.hasNext())
        {
            val entry=ia.next()
            if (entry.value.javaClass==activityClass)
                ia.remove()
        }
    }
    
    companion object
    {
        // Sorts timestamps from the newest to the oldest.
        private val DESCENDCOMPARATOR: Comparator<Long> = Comparator<Long> { time1, time2 -> time2.compareTo(time1) }
    }

    init
    {
        // Setting application before registering means publishEvent can forward from the very
        // first callback.
        application = app
        app.registerActivityLifecycleCallbacks(this)
    }
}
