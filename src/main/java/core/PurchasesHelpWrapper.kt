/*
 * Wraps a list of PurchaseCore items in one data object.
 */
package core

import androidx.annotation.Keep

import billing.PurchaseCore

@Keep
data class PurchasesHelpWrapper(
    val purchases : List<PurchaseCore>
)
