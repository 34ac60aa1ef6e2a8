package addNewCard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cardstate.AddNewCustomCardAction
import cardstate.AddNewCustomCardState
import core.CardFormListProperty
import core.CardFormProperty
import core.card.CardForm
import core.card.CardList
import facade.AppCoreFacade
import helpers.Collections
import app.billing.CompatHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.shoppingcard.ShoppingCardUi

/**
 * All state lives in one StateFlow and changes only through update, so the two collectors and
 * dispatch each replace their own field without losing the others.
 */
class AddNewCustomCardViewModel(
    application: Application,
) : AndroidViewModel(application) {

    private val _state = MutableStateFlow(AddNewCustomCardState())
    val uiState = _state.asStateFlow()

    init {
        // collectLatest drops a pending update when a newer card list arrives, so state ends on
        // the most recent list.
        viewModelScope.launch {
            AppCoreFacade.selectFlow(Collections.cardListAccessor())
                .collectLatest { cards: CardList ->
                    _state.update {
                        it.copy(
                            cardList = cards,
                        )
                    }
                }
        }

        viewModelScope.launch {
            AppCoreFacade.selectFlow(CompatHelpers.createAccessor(CardFormProperty.instance, CardFormListProperty.instance))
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

                    // The formatted number goes through dispatch, the same path as a typed edit,
                    // so a later form emission overwrites what the user entered.
                    dispatch(AddNewCustomCardAction.MembershipKeyChanged(cardNumber))
                }
        }
    }

    /**
     * Each action replaces one field; copy keeps the rest.
     */
    fun dispatch(action: AddNewCustomCardAction) {
        when (action) {
            is AddNewCustomCardAction.MembershipKeyChanged -> {
                _state.update {
                    it.copy(customerShopMembershipKey = action.value)
                }
            }

            is AddNewCustomCardAction.ShopNameChanged -> {
                _state.update {
                    it.copy(shopName = action.value)
                }
            }

            is AddNewCustomCardAction.ShopWebSiteChanged -> {
                _state.update {
                    it.copy(shopWebSite = action.value)
                }
            }
        }
    }

}
