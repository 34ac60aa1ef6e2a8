/*
 * Pairs a SKU id with its purchase token, passed to launchPurchase.
 */
package ui

data class OldSku(val skuId: String, val purchaseToken: String)
