/*
 * Orders shops by whether the favorites map marks them as favorite, for use with sortedWith.
 */
package ui.screens.tab_shops

import core.CoreUtils.Companion.compareValues as compareNullable
import core.model.Shop
import core.model.ShopFavorite
import core.model.ShopID
import app.atom.Content
import java.util.Comparator

class FavoriteShopComparator(val favorites: Map<ShopID, ShopFavorite>) : Comparator<Shop> {
    override fun compare(a: Shop, b: Shop): Int {
        val favoriteById = favorites[b.id]
        // A shop counts as favorite only when its entry exists and its favorite is a Content
        // holding true; a missing entry or any other value gives false.
        val favToInt = favoriteById?.favorite?.let { favVal ->
            if (favVal is Content<*>) {
                favVal.value as Boolean
            } else {
                false
            }
        } ?: false

        val favoriteByIdA = favorites[a.id]
        val favToIntA = favoriteByIdA?.favorite?.let {
            if (it is Content<*>) {
                it.value as Boolean
            } else {
                false
            }
        } ?: false

        // The flag of b goes first and the flag of a second, reversing the usual argument order.
        return compareNullable(favToInt, favToIntA)
    }
}
