package core.card

import androidx.annotation.Keep
import app.atom.UserSession

/**
 * Requests on the favorite products list; each case is a UserSession.
 */
@Keep
sealed class FavoriteProducts : UserSession {
    @Keep
    data object GetList : FavoriteProducts()
    @Keep
    data object GetPromoList : FavoriteProducts()
    @Keep
    data class Add(val name: String, val isCompleted: Boolean = false, val isPromo: Boolean = false) : FavoriteProducts()
    @Keep
    data class Remove(val id: Long) : FavoriteProducts()
    /**
     * Update fields default to null, while Add fields default to false.
     */
    @Keep
    data class Update(val id: Long, val isCompleted: Boolean? = null, val isPromo: Boolean? = null, val name: String? = null): FavoriteProducts()
    @Keep
    data object CleanFavoritesProducts : FavoriteProducts()
}
