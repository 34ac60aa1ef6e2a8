/*
 * Coroutine exception handler that passes uncaught exceptions to the crash logger, together with
 * the session taken from the context.
 */
package app.atom

import app.CrashLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LogExceptionHandler(val appLogger: CrashLogger) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Null when no CoroutineMsg element was added to the context.
        val userSession  = context[CoroutineMsg]?.msg
        appLogger(userSession, exception)
    }
}
