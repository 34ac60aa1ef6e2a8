/*
 * Logs a favourite state at debug level through Timber when invoked. Content logs its Boolean
 * value, a failure logs a fixed error line, and the idle result logs a loading line. Any other
 * state logs nothing.
 */
package ui.screens.tab_shops

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import timber.log.Timber

class LogFavouriteState(
    private val favouriteState: TypedBase<ErrorWithMsg, Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        val favouriteState = this.favouriteState
        when {
            favouriteState is Content<Boolean> -> {
                Timber.d("ShopItemCard: favorite: ${favouriteState.value}")
            }
            favouriteState is Failure<ErrorWithMsg> -> {
                Timber.d("ShopItemCard: favorite: error")
            }
            favouriteState == IdleResult -> {
                Timber.d("ShopItemCard: Loading")
            }
        }
    }
}
