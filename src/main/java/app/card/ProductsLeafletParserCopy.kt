/*
 * Holds the same leaflet-parsing function as ProductsLeafletParser, as a separate static field.
 */
package app.card

import app.card.ProductLeaflet
import core.card.parseProductsLeaflet
import app.atom.Json

object ProductsLeafletParserCopy {

    @JvmField
    val PARSER: (node: Json) -> ProductLeaflet? = { node -> parseProductsLeaflet(node) }
}
