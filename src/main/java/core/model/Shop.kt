/*
 * Holds a shop's id, name, logo, count, optional category and origin id, and uses the numeric id
 * as its uniqueId.
 */
package core.model

import androidx.annotation.Keep
import java.net.URI

@Keep
data class Shop(
    val id: ShopID,

    val name: String,

    val logo: URI,

    val count: Int,

    val category: Category?,

    val shopOriginID: ShopOriginalID?
) : UniqueId {
    override val uniqueId: String
        get() = id.value.toString()

    /**
     * Uses the data-class hashCode over all constructor fields, so it changes whenever any field
     * changes.
     */
    override val summaryValue: String
        get() = hashCode().toString()

    companion object
}
