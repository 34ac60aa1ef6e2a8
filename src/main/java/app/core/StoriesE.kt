/*
 * Defines the closed set of stories events, each also a UserSession; Load, Open and
 * AddLeafletAsSeen carry data, while the other three are singleton objects with no payload.
 */
package app.core

import androidx.annotation.Keep
import app.atom.UserSession
import core.model.LeafletID
import core.model.ShopID
import app.stories.StoriesItem

@Keep
sealed class StoriesE : UserSession {

    @Keep
    data class Load(val limit: Int = 20, val forceRefresh: Boolean = false) : StoriesE()

    @Keep
    object Close : StoriesE()

    @Keep
    data class Open(val story: StoriesItem) : StoriesE()

    @Keep
    object ShopsRecommendationShown : StoriesE()

    @Keep
    object ShopsRecommendationShownReset : StoriesE()

    @Keep
    data class AddLeafletAsSeen(val shopID: ShopID, val id: LeafletID) : StoriesE()

}
