package cardActions

/**
 * An edit of one field of the add-card form; each carries the field's new text.
 */
sealed class AddNewCardAction {
    data class CardNumberChanged(val text: String) : AddNewCardAction()
    data class CardNameChanged(val text: String) : AddNewCardAction()
    data class NoteChanged(val text: String) : AddNewCardAction()
}
