/*
 * Adapter that passes each note string to AddNewCardViewModel.onAction as NoteChanged.
 */
package addNewCard

import cardActions.AddNewCardAction

class NoteChange(private val viewModel: AddNewCardViewModel) : Function1<String, Unit> {
    override fun invoke(value: String) {
        viewModel.onAction(AddNewCardAction.NoteChanged(value))
    }
}
