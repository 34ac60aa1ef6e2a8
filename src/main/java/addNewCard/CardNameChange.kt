/*
 * Adapter that forwards each name string to the view model as a CardNameChanged action.
 */
package addNewCard

import cardActions.AddNewCardAction

class CardNameChange(private val viewModel: AddNewCardViewModel) : Function1<String, Unit> {
    override fun invoke(name: String) {
        viewModel.onAction(AddNewCardAction.CardNameChanged(name))
    }
}
