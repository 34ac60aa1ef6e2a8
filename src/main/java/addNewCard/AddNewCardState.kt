/*
 * Immutable snapshot of the add-card form; cards and shop stay null until they are supplied.
 */
package addNewCard

import core.card.CardList
import core.model.ShopThumbnail

data class AddNewCardState(
    val cardNumber: String = "",
    val cardName: String = "",
    val note: String = "",
    val cards: CardList? = null,
    val shop: ShopThumbnail? = null
)
