package app.compose

import timber.log.Timber

/**
 * Writes [message] to the debug log.
 */
fun dlt(message: String) {
    Timber.d(message)
}
