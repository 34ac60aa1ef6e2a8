/*
 * Passes StoriesE.Close to AppGlobals.checkNotFull on every invocation, taking no arguments.
 */
package app.stories

import app.core.StoriesE
import app.events.AppGlobals

object CloseStoriesHandler : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(StoriesE.Close)
    }
}
