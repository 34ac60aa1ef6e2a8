package core

import core.model.ShopID

/**
 * No-op shop id callbacks.
 */
object ShopIdCallbacks {

    /**
     * Exposed to Java as a mutable static field, without accessors.
     */
    @JvmField
    var noOpShopIdListener: (ShopID) -> Unit = {}

    @JvmField
    var noOpShopIdHandler: (ShopID) -> Unit = {}
}

/** Follows the shop's push topic; shop topics are a no-op. */
fun subscribeToShop(id: ShopID) = ShopIdCallbacks.noOpShopIdListener(id)

/** Leaves the shop's push topic; shop topics are a no-op. */
fun unsubscribeFromShop(id: ShopID) = ShopIdCallbacks.noOpShopIdHandler(id)
