/*
 * Starts a load of popular shops only when nothing has been loaded yet (a null state) or the last
 * attempt failed.
 */
package app.stories

import core.model.Shop
import core.shops.ShopsE
import app.events.checkNotFull
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase

class LoadPopularShopsAction(
    private val shopsState: TypedBase<ErrorWithMsg, List<Shop>>?,
) : () -> Unit {
    override fun invoke() {
        // Content and IdleResult do nothing, so a loaded list is not fetched again and a load
        // already in progress is not repeated.
        when (shopsState) {
            null -> {
                checkNotFull(ShopsE.LoadShopsPopular)
            }
            is Content -> {}
            is Failure -> {
                checkNotFull(ShopsE.LoadShopsPopular)
            }
            is IdleResult -> {}
        }
    }
}
