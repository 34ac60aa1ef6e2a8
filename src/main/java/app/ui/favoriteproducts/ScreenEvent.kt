/*
 * Closed set of events for the favorites screen. Three carry a value: the expansion flag, an
 * optional product to delete, and the edit-mode flag. Three are plain signals for focus and
 * refresh.
 */
package app.ui.favoriteproducts

import core.model.FavoriteProduct

sealed class ScreenEvent {
    data class ToggleCompletedExpandedEvent(
        val isExpanded: Boolean,
    ) : ScreenEvent()

    data class DeleteProductEvent(
        val product: FavoriteProduct? = null,
    ) : ScreenEvent()

    data class SetEditModeEvent(
        val editMode: Boolean,
    ) : ScreenEvent()

    data object RequestFocusEvent : ScreenEvent()

    data object ClearFocusEvent : ScreenEvent()

    data object RefreshEvent : ScreenEvent()
}
