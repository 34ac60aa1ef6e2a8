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
