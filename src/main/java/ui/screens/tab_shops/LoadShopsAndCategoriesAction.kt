/*
 * Sends the shops load for the stored filter first and the categories load second, both through
 * AppGlobals.checkNotFull, on every call.
 */
package ui.screens.tab_shops

import app.events.AppGlobals
import core.CategoriesE
import core.shops.ShopsE
import core.shops.ShopsFilter

class LoadShopsAndCategoriesAction(
    private val filter: ShopsFilter,
) : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(ShopsE.LoadShops(filter))
        AppGlobals.checkNotFull(CategoriesE.CategoriesLoad)
    }
}
