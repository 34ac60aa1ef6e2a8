/*
 * Dispatches a stories load event and writes a debug log line on every run.
 */
package ui

import app.core.StoriesE
import app.events.AppGlobals

/**
 * Requests loading of the stories
 */
object StoriesLoader : () -> Unit {

    override fun invoke() {
        AppGlobals.checkNotFull(StoriesE.Load())
        timber.log.Timber.d("StoriesV2E.Load")
    }
}
