/*
 * Defines the UserSession events for loading and refreshing shops, several carrying a ShopsFilter
 * or ShopID.
 */
package core.shops

import androidx.annotation.Keep
import core.model.ShopID
import app.atom.UserSession

@Keep
sealed class ShopsE : UserSession {

    @Keep
    class LoadFavouriteShops(val filter: ShopsFilter) : ShopsE()

    @Keep
    data object LoadShopsPopular : ShopsE()

    @Keep
    data class LoadShopsSimilar(val shopID: ShopID) : ShopsE()

    @Keep
    class LoadShops(val filter: ShopsFilter): ShopsE()

    @Keep
    data object RefreshSubscribe : ShopsE()

    /**
     * The private constructor is called only for REFRESH_FAVOURITE_SHOPS; equals, hashCode and
     * toString give it data-object behaviour.
     */
    class RefreshFavouriteShopsEvent private constructor(): ShopsE() {
        /**
         * Equality holds for any instance of this class, so all are treated alike.
         */
        override fun equals(other: Any?): Boolean = this === other || other is RefreshFavouriteShopsEvent

        override fun hashCode(): Int = -1524673591

        override fun toString(): String = "RefreshFavouriteShops"

        companion object {
            @JvmField
            val REFRESH_FAVOURITE_SHOPS = RefreshFavouriteShopsEvent()
        }
    }
}
