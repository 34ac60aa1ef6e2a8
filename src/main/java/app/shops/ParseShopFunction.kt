/*
 * Wraps ShopParser.parseShop as a two-argument function reference, so a Json value and a
 * CategoryResource can be handed around as a callable returning a Shop.
 */
package app.shops

import com.seldavel.tallerio.ShopParser
import core.CategoryResource
import core.model.Shop
import kotlin.jvm.internal.FunctionReferenceImpl
import app.atom.Json

class ParseShopFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Json, CategoryResource, Shop> {
    override fun invoke(userJson: Json, resources: CategoryResource): Shop = ShopParser.parseShop(userJson, resources)

    companion object {
        // Shared instance with arity 2 and owner ShopParser; the signature string names the target
        // method.
        @JvmField
        val PARSE_SHOP = ParseShopFunction(
            2, ShopParser::class.java, "parseShop",
            "parseShop(Lgr/Json;Lcore/CategoryResource;)Lcore/model/Shop;", 1
        )
    }
}
