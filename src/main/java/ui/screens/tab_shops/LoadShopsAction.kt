/*
 * Sends a new shops load event for the stored filter through AppGlobals.checkNotFull each time it
 * is invoked.
 */
package ui.screens.tab_shops

import app.events.AppGlobals
import core.shops.ShopsE
import core.shops.ShopsFilter

class LoadShopsAction(
    private val filter: ShopsFilter,
) : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(ShopsE.LoadShops(filter))
    }
}
