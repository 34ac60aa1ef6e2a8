/*
 * Wraps the click handler as a product callback, supplying this section's layout type on each
 * call.
 */
package ui.leafletdetail

import core.model.CatalogSection
import core.model.Product

class ProductLayoutForwarder(
    private val handler: ProductClickHandler,
    private val section: CatalogSection
) : Function1<Product, Unit> {
    override fun invoke(product: Product) = handler(product, section.layoutType)
}
