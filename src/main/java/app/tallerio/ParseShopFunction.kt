/*
 * Passes a JSON node and category resource straight to parseShop.
 */
package app.tallerio

import com.seldavel.tallerio.parseShop
import core.CategoryResource
import app.atom.Json

private val ParseShopFunction = { node: Json, cr: CategoryResource ->
    parseShop(node, cr)
}
