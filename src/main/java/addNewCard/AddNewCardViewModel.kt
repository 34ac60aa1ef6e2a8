/*
 * Holds the add-card form state and keeps it in step with two store selections started in init.
 * Local cards are copied into the state on each emission. Each non-null card form prefills the
 * name from the shop name plus a suffix, sets the shop, and builds a number with
 * ShoppingCardUi.formatCardNumber. Every text change, whether it comes from the setters, the input
 * adapters or that prefill, goes through onAction, which rewrites one field with update.
 */
package addNewCard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.atom.selectFlow
import helpers.getStringCompat
import cardActions.AddNewCardAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.shoppingcard.ShoppingCardUi
import sk.kimbinogreen.kimbino.R

class AddNewCardViewModel(application: Application) : AndroidViewModel(application) {

    val cardState = MutableStateFlow(AddNewCardState())
    val uiState: StateFlow<AddNewCardState> = cardState.asStateFlow()

    init {
        viewModelScope.launch {
            selectFlow { localCards }.collectLatest { cardList ->
                cardState.update { it.copy(cards = cardList) }
            }
        }

        viewModelScope.launch {
            // Prefill the card name, shop and card number from the current card form
            selectFlow { cardForm }.collectLatest { cardForm ->
                if (cardForm != null) {
                    // Name and shop are set in one update and the number in a second, so a
                    // collector may briefly see the new name with the old number. Each later card
                    // form overwrites both fields again.
                    cardState.update {
                        it.copy(
                            cardName =  "${cardForm.shop?.name} ${getStringCompat(R.string.shopping_cards_shop_card_name_suffix, application)}",
                            shop = cardForm.shop
                        )
                    }
                    val shopId = cardForm.shop?.shopId
                    val cardId = cardForm.card.card_id
                    val cardNumber = ShoppingCardUi.formatCardNumber(shopId, cardId)
                    onAction(AddNewCardAction.CardNumberChanged(cardNumber))
                }
            }
        }
    }
    fun setCardNumber(text: String) = onAction(AddNewCardAction.CardNumberChanged(text))

    fun setCardName(text: String) = onAction(AddNewCardAction.CardNameChanged(text))

    fun setNote(text: String) = onAction(AddNewCardAction.NoteChanged(text))

    /**
     * Each branch copies the state with one field changed, so edits to the other fields survive.
     */
    fun onAction(action: AddNewCardAction) {
        when(action) {
            is AddNewCardAction.CardNumberChanged -> cardState.update { it.copy(cardNumber = action.text) }
            is AddNewCardAction.CardNameChanged -> cardState.update { it.copy(cardName = action.text) }
            is AddNewCardAction.NoteChanged -> cardState.update { it.copy(note = action.text) }
        }
    }
}
