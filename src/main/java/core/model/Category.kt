/*
 * Category with optional image and count, usable as both a CategoryIdentifier and a UniqueId.
 */
package core.model

import androidx.annotation.Keep
import java.net.URI

@Keep
public data class Category(
    val image: URI? = null,
    override val name: String,
    override val id: CategoryID,
    val count: Int? = null
) : CategoryIdentifier, UniqueId {

    override val uniqueId: String
        get() = id.value.toString()

    /**
     * Data-class hash over all four fields, so it changes whenever any field changes.
     */
    override val summaryValue: String
        get() = hashCode().toString()
}
