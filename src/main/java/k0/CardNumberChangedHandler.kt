/*
 * Forwards each typed card number to the view model as a CardNumberChanged event.
 */
package k0

import hi.EditCardEvent

class CardNumberChangedHandler(
    private val viewModel: EditCardViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.handleEvent(EditCardEvent.CardNumberChanged(value))
    }
}
