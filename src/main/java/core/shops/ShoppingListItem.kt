/*
 * Models one shopping-list entry that may exist only locally until a server id is assigned.
 */
package core.shops

import androidx.annotation.Keep
import core.model.UniqueId
import java.util.UUID

@Keep
data class ShoppingListItem(
    val id: ShoppingListItemID? = null,
    val shoppingListId: ShoppingListID? = null,
    val title: String,
    val checked: Boolean = false,
    val synchronized: Boolean = true,
    val addedSuccess: Boolean? = null,
    val isRemoved: Boolean = false,
    val localId: String = UUID.randomUUID().toString(),
) : UniqueId {
    val isNew: Boolean get() = id == null && addedSuccess != true
    val isSynchronized: Boolean get() = synchronized && id != null

    /**
     * Falls back to the random localId while id is null, so unsaved items still get a unique key.
     */
    override val uniqueId: String get() = id?.value?.toString() ?: localId
    override val summaryValue: String get() = title + checked
}
