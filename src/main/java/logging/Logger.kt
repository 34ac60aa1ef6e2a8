package logging

import timber.log.Timber

/**
 * The app's debug log: messages and caught exceptions go to Timber.
 */
object Logger {
    fun log(message: String) {
        Timber.d(message)
    }

    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }
}
