/*
 * Runs as the number field's focus action. It passes form start, code, name and note to
 * AppGlobals.checkNotFull, adds the shop id only when the edited card has one, and then opens the
 * shop picker.
 */
package k0

import androidx.compose.runtime.State
import core.card.CardE
import ui.screens.tabShoppingCard.ShowShopPickerAction
import app.events.AppGlobals

class SaveCardAction(
    private val showShopPicker: ShowShopPickerAction,
    private val state: State<EditCardState>,
) : () -> Unit {
    override fun invoke() {
        AppGlobals.checkNotFull(CardE.Form.StartForm)
        AppGlobals.checkNotFull(CardE.Form.AddCode(state.value.cardNumber))
        AppGlobals.checkNotFull(CardE.Form.AddName(state.value.cardName))
        AppGlobals.checkNotFull(CardE.Form.AddNote(state.value.note))
        state.value.card?.shopId?.let { AppGlobals.checkNotFull(CardE.Form.AddShopId(it)) }
        showShopPicker()
    }
}
