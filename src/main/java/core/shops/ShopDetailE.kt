/*
 * Shop-detail events; LoadShop carries the target filter and a force flag that defaults to false.
 */
package core.shops

import androidx.annotation.Keep
import app.atom.UserSession

@Keep
sealed class ShopDetailE(val shopFilter: ShopDetailFilter) : UserSession {
    @Keep
    class LoadShop(
        shopFilter: ShopDetailFilter,
        val force: Boolean = false,
    ) : ShopDetailE(shopFilter)
}
