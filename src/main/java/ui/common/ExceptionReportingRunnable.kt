/*
 * Runs one of two kinds of work, chosen by the constructor: a view callback applied to its
 * binding, or a plain runnable. For the runnable path, any Exception is first passed to the
 * CompleterHolder and then rethrown, so the waiting side and the calling thread both see it. The
 * view path does no such reporting.
 */
package ui.common

import androidx.viewbinding.ViewBinding

public class ExceptionReportingRunnable
    : Runnable {
    private val runnable: Runnable?
    private val future: CompleterHolder<Nothing>?

    private val viewLogic: ((ViewBinding) -> Unit)?
    private val viewBinding: ViewBinding?

    constructor(future: CompleterHolder<Nothing>, runnable: Runnable?) {
        this.future = future
        this.runnable = runnable
        this.viewLogic = null
        this.viewBinding = null
    }

    constructor(viewLogic: (ViewBinding) -> Unit, viewBinding: ViewBinding) {
        this.future = null
        this.runnable = null
        this.viewLogic = viewLogic
        this.viewBinding = viewBinding
    }

    override fun run() {
        // A local copy lets the null check smart-cast the property so it can be called.
        val viewLogic = viewLogic
        if (viewLogic != null) {
            viewLogic(viewBinding!!)
            return
        }
        try {
            // A null runnable makes this throw a NullPointerException, which is caught below and
            // reported like any other failure.
            runnable!!.run()
        } catch (e : Exception)
        {
            // Report the failure to the waiting future before rethrowing.
            future!!.setException(e)
            throw e
        }
    }

}
