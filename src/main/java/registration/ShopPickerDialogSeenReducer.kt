package registration

import core.AppState
import core.RegisteredEvent

/** Marks the shop picker shown after registration as seen. */
object ShopPickerDialogSeenReducer : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState =
        state.copy(registeredEvent = (state.registeredEvent ?: RegisteredEvent()).copy(shopPickerShown = true))
}
