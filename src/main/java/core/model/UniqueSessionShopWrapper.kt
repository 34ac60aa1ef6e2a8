/*
 * Binds a Shop to a session and an optional filter: identity is the shop id plus the session text,
 * while the summary also tracks the filter.
 */
package core.model

import androidx.annotation.Keep
import core.SessionState
import core.shops.ShopsFilter

@Keep
data class UniqueSessionShopWrapper(
    val shop: Shop,
    val session: SessionState,
    val filter: ShopsFilter? = null,
): UniqueId {
    /**
     * With no filter the suffix is 0, so a shop hash of 12 gives "120".
     */
    override val summaryValue: String
        get() = shop.hashCode().toString() + (filter?.hashCode() ?: 0)
    override val uniqueId: String
        get() = shop.id.toString() + session.toString()
}
