package app.myaccount

import core.AppState

import products.MessageItem

/**
 * Returns the state's product map itself, with no copy made here.
 */
object SelectSkuSubsProducts : Function1<AppState, MutableMap<String, MessageItem>> {

    override operator fun invoke(state : AppState) : MutableMap<String, MessageItem> {

        return state.skuSubsProducts

    }
}
