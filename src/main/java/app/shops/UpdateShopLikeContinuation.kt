/*
 * Stores the suspended state of ShopFavouritesApi.updateShopLike between resumptions. It keeps the
 * store and shop like being worked on, the last result, and the label that marks where execution
 * resumes.
 */
package app.shops

import app.atom.StateStore
import core.shops.ShopFavouritesApi
import core.shops.ShopLikeE
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdateShopLikeContinuation(completion: Continuation<Any?>?) : ContinuationImpl(
    completion
) {
    var repository: StateStore? = null
    var shopLike: ShopLikeE? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag the label so the suspend function resumes instead of starting over
        this.label = this.label or Integer.MIN_VALUE
        return ShopFavouritesApi.updateShopLike(null, null, null, this)
    }
}
