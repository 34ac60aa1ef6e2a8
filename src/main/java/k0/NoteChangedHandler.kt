/*
 * Forwards each note edit to the view model as a NoteChanged event.
 */
package k0

import hi.EditCardEvent

class NoteChangedHandler(
    private val viewModel: EditCardViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.handleEvent(EditCardEvent.NoteChanged(value))
    }
}
