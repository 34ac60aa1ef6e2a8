/*
 * One function type whose kind picks the job: 0 writes a card's fields, including its id, into a
 * JSON writer; 1 moves focus to the payload requester; any other kind runs a selector on the app
 * state and reports whether the selected value is pending. Payload and argument are cast per kind,
 * so a mismatched pairing fails with a ClassCastException.
 */
package app.card

import androidx.compose.ui.focus.FocusRequester
import app.atom.TypedBase
import app.atom.isPending
import core.AppState
import core.model.Card
import json.builder.JsonWriter
import selectors.StateSelector

class CardFormSwitchLambda(
    private val payload: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val writer = p1 as JsonWriter
                val card = payload as Card
                with(writer) {
                    card.id.writeProperty("id")
                    writeStringProperty("country", card.country)
                    // shop_id and shop_logo are written only when set, so a card without a shop id
                    // leaves that key out.
                    card.shopId?.let { it.value.writeProperty("shop_id") }
                    writeStringProperty("card_id", card.card_id)
                    (if (card.is_top) 1 else 0).writeProperty("is_top")
                    card.shopLogo?.let { writeStringProperty("shop_logo", it.toString()) }
                    writeStringProperty("shop_name", card.shopName)
                    writeStringProperty("cardName", card.cardName)
                    writeStringProperty("codeType", card.codeType)
                    writeStringProperty("note", card.note)
                }
                Unit
            }

            1 -> {
                (payload as FocusRequester).requestFocus()
                Unit
            }

            else -> {
                val state = p1 as AppState
                ((payload as StateSelector).selectFunction().invoke(state) as TypedBase).isPending()
            }
        }
    }
}
