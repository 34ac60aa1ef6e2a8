/*
 * Product callback that forwards each product to the handler together with this section's layout
 * type.
 */
package ui.leafletdetail

import core.model.CatalogSection
import core.model.Product

class ProductPressForwarder(
    private val handler: ProductClickHandler,
    private val section: CatalogSection
) : Function1<Product, Unit> {
    override fun invoke(product: Product) = handler(product, section.layoutType)
}
