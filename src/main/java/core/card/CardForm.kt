/*
 * Pairs a Card with an optional ShopThumbnail, which is null when omitted.
 */
package core.card

import androidx.annotation.Keep
import core.model.Card
import core.model.ShopThumbnail

@Keep
data class CardForm(val card: Card, val shop: ShopThumbnail? = null)
