/*
 * Wraps each card name string in a CardNameChanged event for the view model.
 */
package k0

import hi.EditCardEvent

class CardNameChangedHandler(
    private val viewModel: EditCardViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.handleEvent(EditCardEvent.CardNameChanged(value))
    }
}
