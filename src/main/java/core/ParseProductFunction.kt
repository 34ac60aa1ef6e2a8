/*
 * Maps one product JSON object to a Product, adding the colours and affiliate flag supplied by the
 * caller. Key, name, image_url, url and price are read with no fallback. Zoom, currency, old price
 * and flags get defaults or null.
 */
package core

import core.model.Product
import app.atom.Json
import app.atom.asBoolean as asBooleanOrNull
import app.atom.asString
import app.atom.asStringOrNull
import app.atom.child
import java.net.URI

/**
 * A Function5 rather than a plain function: CatalogSectionParser hands each product the leaflet's
 * three colours and its affiliate flag.
 */
object ParseProductFunction :
    Function5<Json, String, String, String, Boolean, Product> {

    override fun invoke(obj: Json, defaultColor: String, primaryColor: String, secondaryColor: String, isAffiliate: Boolean): Product {
        val id = obj.child("key").asString()
        val name = obj.child("name").asString()
        val imageUrl = URI.create(obj.child("image_url").asString())!!
        // A missing image_zoom and a non-numeric one such as "big" both give 1f, while "1.5" gives
        // 1.5f.
        val imageRatio = obj.child("image_zoom").asStringOrNull()?.let {
            it.toFloatOrNull() ?: 1f
        } ?: 1f
        val url = URI.create(obj.child("url").asString())!!
        val price = obj.child("price").asString()
        // The native currency symbol is used when present. Otherwise "currency" is used, and an
        // empty string when both are missing.
        val priceCurrency = obj.child("currency_symbol_native").asStringOrNull()
            ?: obj.child("currency").asStringOrNull().orEmpty()
        val oldPrice = obj.child("old_price")
            .asStringOrNull()
            ?.takeIf { it != "0,00" }
        val promotion = obj.child("sale").asBooleanOrNull() ?: false
        val promotionPercentage = obj.child("percentage_discount").asStringOrNull()
        val topProduct = obj.child("top").asBooleanOrNull() ?: false
        return Product(
            key = id,
            name = name,
            imageUrl = imageUrl,
            imageZoom = imageRatio,
            url = url,
            price = price,
            currency = priceCurrency,
            oldPrice = oldPrice,
            sale = promotion,
            percentageDiscount = promotionPercentage,
            top = topProduct,
            defaultColor = defaultColor,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            isAffiliate = isAffiliate
        )
    }
}
