/*
 * Defines billing actions as a sealed hierarchy that also implements UserSession, so a when over
 * PurchaseAction can cover every case. The variants carry product-detail maps keyed by string,
 * purchase lists, or a single purchase token. NoOp carries nothing.
 */
package app.purchase

import app.atom.UserSession
import billing.PurchaseCore
import billing.PurchaseToken
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails as MessageItem

sealed class PurchaseAction: UserSession {
    data class UpdateSku(val sku: Map<String, MessageItem>): PurchaseAction()

    data class UpdateSkuProducts(val sku: Map<String, MessageItem>): PurchaseAction()

    data class AddPurchase(val skuType: String?, val mutableList: List<PurchaseCore>?): PurchaseAction()

    data class UpdatePurchases(val purchases: List<PurchaseCore>? = null): PurchaseAction()

    data class RemovePurchase(val purchaseToken: PurchaseToken): PurchaseAction()

    object NoOp: PurchaseAction()
}
