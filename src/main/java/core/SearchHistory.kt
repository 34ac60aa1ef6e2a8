/*
 * Holds search history as four separate lists of terms, shops, cards and top products, each empty
 * by default.
 */
package core

import androidx.annotation.Keep
import core.model.Card
import core.model.ShopThumbnail

@Keep
data class SearchHistory(
    val terms: List<String> = emptyList(),
    val shops: List<ShopThumbnail> = emptyList(),
    val cards: List<Card> = emptyList(),
    val topProducts: List<String> = emptyList(),
)
