/*
 * Adapter that forwards each typed number to AddNewCardViewModel.onAction as a CardNumberChanged
 * action.
 */
package addNewCard

import cardActions.AddNewCardAction

class CardNumberChange(private val viewModel: AddNewCardViewModel) : Function1<String, Unit> {
    override fun invoke(cardNumber: String) {
        viewModel.onAction(AddNewCardAction.CardNumberChanged(cardNumber))
    }
}
