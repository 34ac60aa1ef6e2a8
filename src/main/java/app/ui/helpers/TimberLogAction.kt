/*
 * Deferred action that logs the value's string form, "null" for null, at error level under tag.
 */
package app.ui.helpers

import timber.log.Timber

class TimberLogAction(val tag: String, val value: Any?) : () -> Unit {
    override fun invoke() {
        Timber.tag(tag).e("$value")
    }
}
