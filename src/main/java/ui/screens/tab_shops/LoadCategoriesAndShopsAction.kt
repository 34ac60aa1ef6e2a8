/*
 * Passes the categories load event and then a shops load for the stored filter to
 * AppGlobals.checkNotFull, in that order, on each call.
 */
package ui.screens.tab_shops

import app.events.AppGlobals
import core.CategoriesE
import core.shops.ShopsE
import core.shops.ShopsFilter

internal class LoadCategoriesAndShopsAction(
    private val filter: ShopsFilter,
) : () -> Unit {
    override fun invoke() {
        // Categories go first; LoadShopsAndCategoriesAction sends the same two events in reverse
        // order.
        AppGlobals.checkNotFull(CategoriesE.CategoriesLoad)
        AppGlobals.checkNotFull(ShopsE.LoadShops(filter))
    }
}
