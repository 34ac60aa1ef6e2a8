package app.ui.favoriteproducts

import core.model.FavoriteProduct

/**
 * Sealed, so a when over these events can cover every case without else.
 */
sealed class ScreenEvent {
    data class ToggleCompletedExpanded(
        val isExpanded: Boolean,
    ) : ScreenEvent()

    data class DeleteProduct(
        val product: FavoriteProduct? = null,
    ) : ScreenEvent()

    data class SetEditMode(
        val editMode: Boolean,
    ) : ScreenEvent()

    data object RequestFocusOnAddInput : ScreenEvent()

    data object ClearFocusRequest : ScreenEvent()

    data object RefreshProducts : ScreenEvent()
}
