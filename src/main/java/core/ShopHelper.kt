/*
 * Internal immutable record of one shop: its ShopID, an optional original ID, a name, a logo URI,
 * an Int count and a nullable Category.
 */
package core

import androidx.annotation.Keep
import core.model.Category
import core.model.ShopID
import core.model.ShopOriginalID
import java.net.URI

@Keep
internal data class ShopHelper(
    val id: ShopID,
    val shopOriginalID: ShopOriginalID?, // null no data
    val name: String,
    val logo: URI,
    val count: Int,
    val category: Category?,
)
