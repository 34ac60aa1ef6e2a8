/*
 * Forwards each number string as CardNumberChanged to the dispatch method of
 * AddNewCustomCardViewModel.
 */
package addNewCard

import cardActions.AddNewCardAction

class CardNumberInput(private val viewModel: AddNewCustomCardViewModel) : Function1<String, Unit> {
    override fun invoke(number: String) {
        viewModel.dispatch(AddNewCardAction.CardNumberChanged(number))
    }
}
