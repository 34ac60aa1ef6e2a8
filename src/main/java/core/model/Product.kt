/*
 * Describes a product offer with prices, sale flags, display colors and optional shop and leaflet
 * origins. Currency-suffixed price strings are derived from the private currency code through
 * currencyFormatted.
 */
package core.model

import androidx.annotation.Keep
import java.net.URI
import ui.leafletdetail.Order

@Keep
data class Product(
    val key: String,

    val name: String,

    val imageUrl: URI,

    val imageZoom: Float,

    val url: URI,

    val price: String,

    val oldPrice: String?,

    val sale: Boolean,

    val percentageDiscount: String?,

    val top: Boolean,

    private val currency: String,

    val defaultColor: String,

    val primaryColor: String,

    val secondaryColor: String,

    val productOrder: Order = Order(-100),

    val shopId: ShopID? = null,

    val leafletId: LeafletID? = null,

    val originLeafletID: Int? = null,

    val originShopID: ShopOriginalID? = null,

    val layoutType: LayoutType? = null,

    val isAffiliate: Boolean,

    var productTracked: Boolean = false
) : UniqueId {

    /**
     * Null when there is no old price, and not trimmed, unlike priceWithCurrency.
     */
    val oldPriceWithCurrency: String?
        get() = oldPrice?.let { "$it $currencyFormatted" }

    /**
     * For example, price "9.99" with currency "EUR" gives "9.99 €".
     */
    val priceWithCurrency: String
        get() = "$price $currencyFormatted".trim()

    /**
     * Only four codes map to symbols, and any other code is shown uppercased, e.g. "pln" gives
     * "PLN".
     */
    val currencyFormatted: String
        get() = when (currency) {
            "USD" -> "$"
            "CZK" -> "Kč"
            "EUR" -> "€"
            "GBP" -> "£"
            else -> currency.uppercase()
        }

    /**
     * Key "42" gives "42product".
     */
    override val uniqueId: String
        get() = "${key}product"

    override val summaryValue: String
        get() = name
}
