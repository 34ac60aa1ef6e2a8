/*
 * Bundles three products and a ProductActivateForwarder, so a call with a Composer renders
 * interactiveCardHighContainer with all three. The Int argument is unused, and the stored mask
 * gets its lowest bit set before updateChangedFlags.
 */
package app.leaflet.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import core.model.Product
import ui.leafletdetail.ProductActivateForwarder

internal class ProductBlockLambda(
    private val product: Product,
    private val secondProduct: Product,
    private val thirdProduct: Product,
    private val selection: ProductActivateForwarder,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p0: Composer, p1: Int) {
        interactiveCardHighContainer(product, secondProduct, thirdProduct, selection, p0, updateChangedFlags(changed or 1))
    }
}
