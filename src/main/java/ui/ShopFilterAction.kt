package ui

import android.content.Context
import app.billing.ShopHelpers
import core.shops.ShopsFilter

/**
 * Actions bindings for tap on shop category
 *
 * Open all shops for the given filter.
 */
class ShopFilterAction(
    private val context: Context,
    private val filter: ShopsFilter,
) : () -> Unit {

    override fun invoke() {
        // Uses the filter captured at construction; a different selection needs a new action.
        with(ShopHelpers) { context.openShops(filter) }
    }
}
