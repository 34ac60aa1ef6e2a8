/*
 * Defines the sealed search-history events; its one case, Save, carries any mix of term, shop and
 * card, each null by default.
 */
package core

import androidx.annotation.Keep
import app.atom.UserSession
import core.model.Card
import core.model.ShopThumbnail

@Keep
sealed class SearchHistoryE: UserSession {

    @Keep
    data class Save(
        val searchTerm: String? = null,
        val shop: ShopThumbnail? = null,
        val card: Card? = null
    ): SearchHistoryE()
}
