/*
 * Keeps the edit form state in one MutableStateFlow and exposes it read-only. Each text event
 * replaces one field, and updateState applies any other change, such as setting card.
 */
package k0

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import hi.EditCardEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EditCardViewModel(application: Application) : AndroidViewModel(application) {
    private val mutableState = MutableStateFlow(EditCardState())
    val state: StateFlow<EditCardState> = mutableState.asStateFlow()

    /**
     * update retries on concurrent writes, so change may run more than once and should only
     * compute a new state.
     */
    fun updateState(change: (EditCardState) -> EditCardState) = mutableState.update(change)

    fun handleEvent(event: EditCardEvent) {
        when (event) {
            is EditCardEvent.CardNumberChanged -> mutableState.update { it.copy(cardNumber = event.value) }
            is EditCardEvent.CardNameChanged -> mutableState.update { it.copy(cardName = event.value) }
            is EditCardEvent.NoteChanged -> mutableState.update { it.copy(note = event.value) }
        }
    }
}
