/*
 * Wraps a list of cards as one value, empty by default.
 */
package core.card

import androidx.annotation.Keep
import core.model.Card

@Keep
data class CardList(val cardList: List<Card> = emptyList())
