/*
 * Logs a debug reminder that sticky headers need initStickyHeaders to work.
 */
package common.support

import timber.log.Timber

object MissingHeadersWarning : ()->Unit {
    override fun invoke() {
        Timber.d("STICKY-RECYCLER-LIST-VIEW: To make StickyRecyclerListView works properly - initStickyHeaders method need to be called")
    }
}
