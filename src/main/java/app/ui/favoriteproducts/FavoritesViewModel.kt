/*
 * Holds the favorites screen state in one MutableStateFlow that the UI reads through uiState. Two
 * coroutines in viewModelScope copy the loaded favorite and promo product lists from selectFlow
 * into that state. onEvent either asks for both lists to be reloaded or flips the screen's passing
 * UI flags. Every change goes through update, so writers running at the same time do not overwrite
 * each other's fields.
 */
package app.ui.favoriteproducts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import core.card.FavoriteProducts
import app.events.AppGlobals
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.atom.Content
import app.atom.selectFlow

class FavoriteProductViewModel(application: Application) : AndroidViewModel(application) {
    private val state = MutableStateFlow(FavoriteProductState())
    val uiState = state.asStateFlow()

    init {
        // Runs until the ViewModel is cleared, because viewModelScope is cancelled then.
        viewModelScope.launch {
            selectFlow { favoriteProductsList }
                .collectLatest { resource  ->
                    // Only loaded content replaces the list
                    if (resource is Content) {
                        state.update { it.copy(products = resource.value) }
                    }
                }
        }
        viewModelScope.launch {
            selectFlow { promoProductsList }
                .collectLatest { resource  ->
                    if (resource is Content) {
                        state.update { it.copy(promoProducts = resource.value) }
                    }
                }
        }
    }

    fun onEvent(event: ScreenEvent) {
        when (event) {
            ScreenEvent.RefreshEvent -> {
                // Only requests a reload; the new lists reach state through the collectors started
                // in init.
                AppGlobals.checkNotFull(FavoriteProducts.GetList)
                AppGlobals.checkNotFull(FavoriteProducts.GetPromoList)
            }

            is ScreenEvent.DeleteProductEvent -> {
                // Setting deleteProduct opens the removal sheet, and disposePages resets it to
                // null.
                state.update { it.copy(deleteProduct = event.product) }
            }

            ScreenEvent.RequestFocusEvent -> {
                state.update { it.copy(shouldFocusAddInput = true) }
            }

            ScreenEvent.ClearFocusEvent -> {
                state.update { it.copy(shouldFocusAddInput = false) }
            }

            is ScreenEvent.SetEditModeEvent -> {
                // The event's contents are not read; edit mode is switched on only here and off
                // only in disposePages.
                state.update { it.copy(editMode = true) }
            }

            is ScreenEvent.ToggleCompletedExpandedEvent -> {
                state.update { it.copy(isCompletedExpanded = event.isExpanded) }
            }
        }
    }

    /**
     * Called when the tab's page leaves composition: the page's passing UI state (open removal
     * sheet, input focus, edit mode) is dropped, the loaded lists stay.
     */
    fun disposePages() {
        state.update { it.copy(deleteProduct = null, shouldFocusAddInput = false, editMode = false) }
    }
}
