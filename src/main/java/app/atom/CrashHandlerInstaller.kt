/*
 * Holds a coroutine exception handler that logs a "bind crashed" marker through logValue and
 * prints the stack trace. It is a context element keyed by CoroutineExceptionHandler, so it takes
 * effect wherever it is added to a coroutine context.
 */
package app.atom

import helpers.logValue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal object CrashHandlerInstaller {

    const val defaultId: Int = 0

    private val crashHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            run {
                logValue("bind crashed", "CRASH")
                exception.printStackTrace()
            }
        }
    }
}
