/*
 * Turns a Json value into a list of shops by mapping each item with PARSE_SHOP, with the
 * CategoryResource bound to every call through a ScopedMapper.
 */
package app.shops

import bc.z_2
import core.CategoryResource
import core.model.Shop
import kotlin.jvm.internal.FunctionReferenceImpl
import app.atom.Json
import app.atom.JsonExtractors
import mapping.ScopedMapper

class ParseShopListFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Json, CategoryResource, List<Shop>> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(userJson: Json, resources: CategoryResource): List<Shop> {
        val parseShop = ParseShopFunction.PARSE_SHOP
        // The mapped items go through z_2.R and the result is cast unchecked to List<Shop>, so a
        // wrong element type shows up only when an element is read.
        return z_2.R(JsonExtractors.mapItems(userJson, ScopedMapper(resources, parseShop)) as Iterable<*>) as List<Shop>
    }

    companion object {
        /**
         * Owner here is ShopsAfterRegistration rather than ShopParser, matching the parseShopList
         * signature.
         */
        @JvmField
        val PARSE_SHOP_LIST = ParseShopListFunction(
            2, ShopsAfterRegistration::class.java, "parseShopList",
            "parseShopList(Lgr/Json;Lcore/CategoryResource;)Ljava/util/List;", 1
        )
    }
}
