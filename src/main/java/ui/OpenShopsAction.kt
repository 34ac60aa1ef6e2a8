/*
 * Opens the shops screen from the given context with a filter fixed at construction, each time it
 * is invoked.
 */
package ui

import android.content.Context
import core.shops.ShopsFilter
import app.billing.ShopHelpers.Companion.openShops

class OpenShopsAction(
    private val context: Context,
    private val filter: ShopsFilter
) : () -> Unit {
    override fun invoke() {
        context.openShops(filter)
    }
}
