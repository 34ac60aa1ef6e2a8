/*
 * Turns the two-argument click handler into a product callback bound to this section's layout
 * type.
 */
package ui.leafletdetail

import core.model.CatalogSection
import core.model.Product

class ProductOpenForwarder(
    private val handler: ProductClickHandler,
    private val section: CatalogSection
) : Function1<Product, Unit> {
    override fun invoke(product: Product) = handler(product, section.layoutType)
}
