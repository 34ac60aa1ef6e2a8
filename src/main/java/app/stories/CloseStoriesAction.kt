/*
 * Sends StoriesE.Close to AppGlobals.checkNotFull each time it is invoked.
 */
package app.stories

import app.core.StoriesE
import app.events.AppGlobals

object CloseStoriesAction : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(StoriesE.Close)
    }
}
