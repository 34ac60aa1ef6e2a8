/*
 * Holds the form's three text inputs and the card being edited.
 */
package k0

import core.model.Card

data class EditCardState(
    val cardNumber: String = "",
    val cardName: String = "",
    val note: String = "",
    val card: Card? = null,
)
