/*
 * Binds this section's layout type so the click handler can serve as a one-argument product
 * callback.
 */
package ui.leafletdetail

import core.model.CatalogSection
import core.model.Product

class ProductSelectForwarder(
    private val handler: ProductClickHandler,
    private val section: CatalogSection
) : Function1<Product, Unit> {
    override fun invoke(product: Product) = handler(product, section.layoutType)
}
