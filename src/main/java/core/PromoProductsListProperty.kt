/*
 * Reads promoProductsList from an AppState through a single shared property reference instance.
 */
package core

import kotlin.jvm.internal.PropertyReference1Impl

class PromoProductsListProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        // The cast means any receiver other than AppState throws ClassCastException.
        return (receiver as AppState).promoProductsList
    }

    companion object {
        @JvmField
        val instance = PromoProductsListProperty(
            AppState::class.java,
            "promoProductsList", "getPromoProductsList()Lgr/GrState;", 0
        )
    }
}
