/*
 * Holds a list of shop IDs, empty when none is given.
 */
package core

import androidx.annotation.Keep
import core.model.ShopID

@Keep
data class FavoritesListSaveWrapper(
    val list: List<ShopID> = emptyList()
)
