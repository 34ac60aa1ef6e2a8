/*
 * Holds one product and its ProductActivateForwarder. Calling it with a Composer renders
 * interactiveHighCardLeaflet for them, ignores the Int argument, and ORs 1 into the stored change
 * mask.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import core.model.Product
import ui.leafletdetail.ProductActivateForwarder

internal class ProductStateLambda(
    private val product: Product,
    private val selection: ProductActivateForwarder,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p0: Composer, p1: Int) {
        interactiveHighCardLeaflet(product, selection, p0, updateChangedFlags(changed or 1))
    }
}
