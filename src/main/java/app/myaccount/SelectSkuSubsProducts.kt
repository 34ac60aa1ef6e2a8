/*
 * Selector returning the state's map of billing product details by string key, as stored.
 */
package app.myaccount

import core.AppState

import com.android.billingclient.api.ProductDetails as MessageItem

object SelectSkuSubsProducts : Function1<AppState, Map<String, MessageItem>> {

    override operator fun invoke(state : AppState) : Map<String, MessageItem> {

        return state.skuSubsProducts

    }
}
