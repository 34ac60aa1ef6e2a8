/*
 * Defines the closed set of leaflet-deal events, each a UserSession, carrying shop and category
 * IDs or a leaflet for loading deals, tracker IDs or the tracker user, or posting tracker
 * activity.
 */
package app.core

import androidx.annotation.Keep
import app.atom.UserSession
import core.model.CategoryID
import core.model.LeafletDetail
import core.model.ShopID

@Keep
sealed class LeafletDealsE : UserSession {
    @Keep
    class Load(
        val seen: List<Int>,
        val shopId: ShopID,
        val categoryId: CategoryID,
    ) : LeafletDealsE()

    @Keep
    data class LoadTrackerIds(
        val shopId: ShopID,
        val categoryId: CategoryID,
    ) : LeafletDealsE()

    @Keep
    data object LoadTrackerUser : LeafletDealsE()

    /**
     * Omitted arguments give refreshDealsAfter true and shopIdOverride null; as a plain class,
     * like Load, equal fields do not make two instances equal.
     */
    @Keep
    class PostTrackerActivityIds(
        val leaflet: LeafletDetail.Leaflet,
        val refreshDealsAfter: Boolean = true,
        val shopIdOverride: Int? = null,
    ) : LeafletDealsE()
}
