package ui

/**
 * Holds a SKU and the purchase token of the original subscription, and is passed to
 * launchPurchase.
 */
data class OldSku(val sku: String, val purchaseTokenOfOriginalSubscription: String)
