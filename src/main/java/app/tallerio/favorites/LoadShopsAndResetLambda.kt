/*
 * Callback that passes two events to checkNotFull in a fixed order: first a shop load for the
 * stored filter, then the shared favourite-shops refresh value.
 */
package app.tallerio.favorites

import app.events.checkNotFull
import core.shops.ShopsE
import core.shops.ShopsFilter

/**
 * Dispatch [ShopsE.LoadShops] with the supplied [ShopsFilter],
 * then [ShopsE.RefreshFavouriteShopsEvent].
 */
class LoadShopsAndResetLambda(val shops: ShopsFilter) : () -> Unit {
    override fun invoke() {
        checkNotFull(ShopsE.LoadShops(shops))
        checkNotFull(ShopsE.RefreshFavouriteShopsEvent.REFRESH_FAVOURITE_SHOPS)
    }
}
