package products

/** A product the app sells: its id, its billing type and its rank (a higher rank is worth more). */
data class ProductSku(val skuId: String, val type: String, val rank: Int)

/** The products the app sells, ranked as PurchaseUtils.findMostValuablePackage ranks them. */
object ProductSkus {
    val skus: List<ProductSku> = listOf(
        ProductSku("1_month_subscription", "subs", 1),
        ProductSku("1_year_subscription", "subs", 2),
        ProductSku("all_time_ads_free", "inapp", 3),
    )
}
