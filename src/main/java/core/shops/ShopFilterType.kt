/*
 * Sealed set of shop list filters: All, Top and Favorite hold only a Boolean that defaults to
 * true, while the other two each select by a category ID.
 */
package core.shops

import androidx.annotation.Keep
import core.model.CategoryID

@Keep
sealed class ShopFilterType {
    data class All(
        val all: Boolean = true,
    ) : ShopFilterType()

    data class Top(
        val all: Boolean = true,
    ) : ShopFilterType()

    data class Specific(
        val categoryId: CategoryID,
    ) : ShopFilterType()

    data class Favorite(
        val all: Boolean = true,
    ) : ShopFilterType()

    data class KimbinoEvent(
        val categoryId: CategoryID,
    ) : ShopFilterType()
}
