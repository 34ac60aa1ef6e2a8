/*
 * Holds the add-card screen's state in one StateFlow and keeps it in step with two app-wide
 * selections. One collector copies the local card list into the state. The other turns each
 * non-null card form into a formatted card number and routes it through dispatch, the same entry
 * point that text edits use. Every change goes through update with copy, so fields an action does
 * not name keep their values.
 */
package addNewCard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.atom.selectFlow
import cardActions.AddNewCardAction
import core.card.CardForm
import core.card.CardList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.shoppingcard.ShoppingCardUi

class AddNewCustomCardViewModel(
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Private mutable source; uiState exposes it read-only, so only this class can write the
     * state.
     */
    private val _state = MutableStateFlow(AddNewCardState())
    val uiState = _state.asStateFlow()

    init {
        viewModelScope.launch {
            selectFlow { localCards }
                .collectLatest { cards: CardList ->
                    _state.update {
                        it.copy(
                            cards = cards,
                        )
                    }
                }
        }

        viewModelScope.launch {
            selectFlow { cardForm }
                .collectLatest { form: CardForm? ->
                    form ?: return@collectLatest

                    val card = form.card
                    val customerShopMembershipKey = card.card_id

                    // The shop is optional; a missing shop passes a null id to the formatter.
                    val shopName = form.shop?.shopId

                    val cardNumber = ShoppingCardUi.formatCardNumber(
                        shopName,
                        customerShopMembershipKey
                    )

                    // Going through dispatch keeps one write path for the card number, shared with
                    // user edits.
                    dispatch(AddNewCardAction.CardNumberChanged(cardNumber))
                }
        }
    }

    fun dispatch(action: AddNewCardAction) {
        when (action) {
            is AddNewCardAction.CardNumberChanged -> {
                _state.update {
                    it.copy(cardNumber = action.text)
                }
            }

            is AddNewCardAction.CardNameChanged -> {
                _state.update {
                    it.copy(cardName = action.text)
                }
            }

            is AddNewCardAction.NoteChanged -> {
                _state.update {
                    it.copy(note = action.text)
                }
            }
        }
    }

}
