/*
 * One-argument product callback that calls the handler with the product and this section's layout
 * type.
 */
package ui.leafletdetail

import core.model.CatalogSection
import core.model.Product

class ProductClickForwarder(
    private val handler: ProductClickHandler,
    private val section: CatalogSection
) : Function1<Product, Unit> {
    override fun invoke(product: Product) = handler(product, section.layoutType)
}
