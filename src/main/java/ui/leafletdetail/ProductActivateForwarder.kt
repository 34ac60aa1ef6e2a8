/*
 * Adapts the click handler to a one-argument callback by adding this section's layout type.
 */
package ui.leafletdetail

import core.model.CatalogSection
import core.model.Product

class ProductActivateForwarder(
    private val handler: ProductClickHandler,
    private val section: CatalogSection
) : Function1<Product, Unit> {
    override fun invoke(product: Product) = handler(product, section.layoutType)
}
