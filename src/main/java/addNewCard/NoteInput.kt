/*
 * Passes each note string as NoteChanged to AddNewCustomCardViewModel's dispatch.
 */
package addNewCard

import cardActions.AddNewCardAction

class NoteInput(private val viewModel: AddNewCustomCardViewModel) : Function1<String, Unit> {
    override fun invoke(note: String) {
        viewModel.dispatch(AddNewCardAction.NoteChanged(note))
    }
}
