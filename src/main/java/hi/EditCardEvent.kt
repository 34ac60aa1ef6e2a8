package hi

/**
 * An edit of one field of the edit-card form; each carries the field's new value.
 */
sealed class EditCardEvent {
    data class CardNumberChanged(val value: String) : EditCardEvent()
    data class CardNameChanged(val value: String) : EditCardEvent()
    data class NoteChanged(val value: String) : EditCardEvent()
}
