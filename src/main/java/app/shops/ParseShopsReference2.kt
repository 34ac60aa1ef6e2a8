/*
 * Exposes the shop-list parser as a function object over JSON plus a category resource.
 */
package app.shops

import app.atom.Json
import core.CategoryResource
import core.shops.toShopList as parseShops

/**
 * Function reference to [parseShops].
 */
object ParseShopsReference2 : (Json, CategoryResource) -> Any? {
    override fun invoke(json: Json, category: CategoryResource): Any = parseShops(json, category)
}
