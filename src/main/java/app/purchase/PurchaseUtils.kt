/*
 * Works with lists of PurchaseCore records. It can index them by the purchase token parsed from
 * each record's JSON. It can also pick one purchase by a fixed ranking of product IDs: lifetime
 * ads-free first, then yearly, then monthly.
 */
package app.purchase

import app.getGson
import billing.PurchaseCore
import billing.PurchaseToken
import com.android.billingclient.api.Purchase
import timber.log.Timber
import ui.toPurchases

object PurchaseUtils {
    @JvmStatic
    fun List<PurchaseCore>.mapByPurchaseToken(): Map<PurchaseToken, PurchaseCore> {
        // If two records share a token, toMap keeps the later one. Records whose JSON fails to
        // parse are dropped, and so are records that have no token.
        return this
            .mapNotNull { purchaseCore ->
                try {
                    // Gson rebuilds a billing Purchase from the stored JSON only to read its
                    // token. The original PurchaseCore is what gets stored as the value.
                    val p = getGson().fromJson(purchaseCore.json, Purchase::class.java)
                    p?.purchaseToken
                        ?.let {
                            Pair(PurchaseToken(it), purchaseCore)
                        }
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }
            .toMap()
    }

    /**
     * An empty list gives null, and a single entry is returned without any name check. Otherwise
     * products is matched by substring in the order all_time_ads_free, then 1_year_subscription, then
     * 1_month_subscription, else null.
     */
    @JvmStatic
    fun findMostValuablePackage(arrayList: List<PurchaseCore>): Purchase? {
        var getFinalPackage: Purchase? = null
        if (arrayList.isEmpty()) Timber.d("findMostValuablePackage null")
        else if (arrayList.size == 1) {
            // With one record, no product check is made, so even an unranked product is returned.
            getFinalPackage = arrayList.toPurchases().first()
            Timber.d("findMostValuablePackage single " + getFinalPackage?.products)
        } else if (arrayList.size > 1) {
            // products is a list, so contains looks for an element equal to the whole product ID.
            val alltimePackage = arrayList.toPurchases().firstOrNull { purchase -> purchase.products.contains(
                "all_time_ads_free") }
            val yearPackage = arrayList.toPurchases().firstOrNull  { purchase -> purchase.products.contains(
                "1_year_subscription") }
            val monthPackage = arrayList.toPurchases().firstOrNull { purchase -> purchase.products.contains(
                "1_month_subscription") }
            // For example, if one purchase holds 1_month_subscription and another holds
            // 1_year_subscription, the yearly one wins. If neither of those matches, and no
            // purchase holds all_time_ads_free, the result is null.
            getFinalPackage = when {
                alltimePackage != null -> {
                    alltimePackage
                }
                yearPackage != null -> {
                    yearPackage
                }
                monthPackage != null -> {
                    monthPackage
                } else -> {
                    null
                }
            }
            Timber.d("findMostValuablePackage single " + getFinalPackage?.products)
        }
        return getFinalPackage
    }
}
