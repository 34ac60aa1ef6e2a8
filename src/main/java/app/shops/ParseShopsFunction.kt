/*
 * Wraps the shop-list parser as a two-argument function object taking JSON and a category
 * resource.
 */
package app.shops

import app.atom.Json
import core.CategoryResource
import core.shops.toShopList as parseShops

/**
 * Function reference to [parseShops].
 */
object ParseShopsFunction : (Json, CategoryResource) -> Any? {
    override fun invoke(json: Json, category: CategoryResource): Any = parseShops(json, category)
}
