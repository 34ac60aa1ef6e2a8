/*
 * Titled catalog section with an optional file, a layout type and its products.
 */
package core.model

import androidx.annotation.Keep
import java.net.URI

@Keep
data class CatalogSection(
        val file: URI?,
        val title: String,
        val layoutType: LayoutType,
        val products: List<Product>
)
