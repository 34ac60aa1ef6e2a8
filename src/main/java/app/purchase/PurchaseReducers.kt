package app.purchase

import app.purchase.PurchaseUtils.mapByPurchaseToken
import core.AppState

/** Stores the one-time (in-app) products the billing client answered with. */
class UpdateSkuAction(private val event: PurchaseAction.UpdateSku) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(skuInAppProducts = event.sku)
}

/** Stores the subscription products the billing client answered with. */
class UpdateSkuProductsAction(private val event: PurchaseAction.UpdateSkuProducts) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(skuSubsProducts = event.sku)
}

/** Adds the event's purchases to the saved ones, keyed by purchase token. */
class UpdatePurchasesAction(private val event: PurchaseAction.AddPurchase) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(purchases = state.purchases + (event.mutableList?.mapByPurchaseToken() ?: emptyMap()))
}

/** Drops the saved purchase with the event's token. */
class RemovePurchaseAction(private val event: PurchaseAction.RemovePurchase) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(purchases = state.purchases - event.purchaseToken)
}
