package app.shops

import core.shops.ShopFavouritesApi
import okhttp3.Request
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds likeShop's suspended state between suspension and resumption; label records where
 * execution stopped.
 */
class LikeShopContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var flowState: Request? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag the label so the suspend function resumes instead of starting over
        this.label = this.label or Integer.MIN_VALUE
        return ShopFavouritesApi.likeShop(null, null, this)
    }
}
