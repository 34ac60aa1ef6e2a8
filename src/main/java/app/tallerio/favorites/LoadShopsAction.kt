/*
 * Plain callback that, each time it is called, builds a load-shops event from its stored filter
 * and hands it to checkNotFull.
 */
package app.tallerio.favorites

import app.events.checkNotFull
import core.shops.ShopsE
import core.shops.ShopsFilter

/**
 * Dispatches [ShopsE.LoadShops] with the supplied [ShopsFilter].
 */
class LoadShopsAction(val filter: ShopsFilter) :
    () -> Unit {
    override fun invoke() {
        checkNotFull(ShopsE.LoadShops(filter))
    }
}
