/*
 * Crash handler that logs the session, when present, and prints the throwable's stack trace.
 */
package app

import app.atom.UserSession
import helpers.logValue

object CrashLogger : Function2<UserSession?, Throwable, Unit> {
  override operator fun invoke(session: UserSession?, err: Throwable) {
    session?.let {
      session.logValue("State coroutine crashed")
    }

    err.printStackTrace()
  }
}
