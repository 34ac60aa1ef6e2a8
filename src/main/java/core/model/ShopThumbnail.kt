/*
 * Light shop summary for UniqueId lists: identity comes from shopId alone, while summaryValue
 * follows every field through the data-class hash.
 */
package core.model

import androidx.annotation.Keep
import java.net.URI

@Keep
data class ShopThumbnail(
    val shopId: ShopID,
    val name: String,
    val logo: URI?,
    val category: Category? = null,
): UniqueId {
    override val summaryValue: String
        get() = hashCode().toString()

    /**
     * Two thumbnails with shopId 7 share the uniqueId "7" even when their names differ.
     */
    override val uniqueId: String
        get() = shopId.value.toString()
}
