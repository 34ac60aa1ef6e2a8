/*
 * Exposes parseProductsLeaflet as a function value reachable as a static field.
 */
package app.card

import app.card.ProductLeaflet
import core.card.parseProductsLeaflet
import app.atom.Json

object ProductsLeafletParser {

    @JvmField
    val PARSER: (Json) -> ProductLeaflet? = { parseProductsLeaflet(it) }
}
