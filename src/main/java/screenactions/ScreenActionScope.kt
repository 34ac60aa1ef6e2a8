/*
 * Rebuilds the coroutine context from CompatHelpers.emptyJob() plus Dispatchers.Main on every read
 * of coroutineContext, so each launch pairs whatever job that call returns with the Android main
 * thread.
 */
package screenactions

import app.billing.CompatHelpers
import app.billing.ConfigHolder
import app.shops.EventSink
import app.shops.ShopsApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** Coroutine scope that runs on the main dispatcher. */
class ScreenActionScope(
    private val viewSystemScreenActionProvider: ConfigHolder,
    composeScreenActionProvider: ShopsApi,
    composeRootsProvider: EventSink
) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = CompatHelpers.emptyJob() + Dispatchers.Main
}
