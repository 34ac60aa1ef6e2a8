/*
 * Forwards each name string as CardNameChanged to AddNewCustomCardViewModel's dispatch rather than
 * to onAction.
 */
package addNewCard

import cardActions.AddNewCardAction

class CardNameInput(private val viewModel: AddNewCustomCardViewModel) : Function1<String, Unit> {
    override fun invoke(name: String) {
        viewModel.dispatch(AddNewCardAction.CardNameChanged(name))
    }
}
