/*
 * Wrappers that run work on a thread. One first sets the thread's priority and optional StrictMode
 * policy from a PriorityThreadFactory. The other hands a typed view binding to a callback.
 */
package ui.common

import android.os.Process
import android.os.StrictMode
import androidx.viewbinding.ViewBinding

class ViewActionRunnable(private val threadFactory: PriorityThreadFactory, private val runnable: Runnable) :
    Runnable {

    override fun run() {
        // This applies to whichever thread calls run, so the settings are in place before the
        // wrapped work starts.
        Process.setThreadPriority(threadFactory.threadPriority)
        val strictPolicy = threadFactory.strictPolicy
        if (strictPolicy != null) {
            StrictMode.setThreadPolicy(strictPolicy)
        }
        runnable.run()
    }
}


/**
 * A typed form of the view path: logic gets the exact binding type, with no cast.
 */
class ViewActionRunnable2<T : ViewBinding> : Runnable {
    private val viewLogic: (T) -> Unit
    val viewBinding: T

    constructor(viewLogic: (T) -> Unit, viewBinding: T) {
        this.viewLogic = viewLogic
        this.viewBinding = viewBinding
    }


    override fun run() {
        viewLogic(viewBinding)
    }
}
