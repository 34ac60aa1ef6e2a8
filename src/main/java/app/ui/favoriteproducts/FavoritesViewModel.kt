package app.ui.favoriteproducts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import core.card.FavoriteProducts
import core.favoriteProductsKey
import core.favoriteProductsRequest
import core.promoProductsKey
import core.promoProductsRequest
import app.events.AppGlobals
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resource.Resource
import resource.resourceUpdates
import resource.timedValueOrNull
import state.AppState

/**
 * Holds the favorites screen state. All writes go through state.update, which is atomic, so the
 * two collectors never overwrite each other's changes.
 */
class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    private val state = MutableStateFlow(FavoriteProductState())
    val uiState = state.asStateFlow()

    init {
        // Each list is collected in its own coroutine, so a slow source never delays the other.
        // Both stop when the ViewModel is cleared.
        viewModelScope.launch {
            AppState.resourceFlow(favoriteProductsKey, favoriteProductsRequest)
                .resourceUpdates()
                .collectLatest { resource  ->
                    // Only loaded content replaces the list
                    if (resource is Resource.Content<*>) {
                        // Content must hold a value here, because !! throws if timedValueOrNull
                        // returns null.
                        state.update { it.copy(products = resource.timedValueOrNull()!!) }
                    }
                }
        }
        viewModelScope.launch {
            AppState.resourceFlow(promoProductsKey, promoProductsRequest)
                .resourceUpdates()
                .collectLatest { resource  ->
                    if (resource is Resource.Content<*>) {
                        state.update { it.copy(promoProducts = resource.timedValueOrNull()!!) }
                    }
                }
        }
    }

    fun onEvent(event: ScreenEvent) {
        when (event) {
            // Refresh leaves state untouched. uiState changes only through the collectors started
            // in init.
            ScreenEvent.RefreshEvent -> {
                AppGlobals.checkNotFull(FavoriteProducts.GetList)
                AppGlobals.checkNotFull(FavoriteProducts.GetPromoList)
            }

            is ScreenEvent.DeleteProductEvent -> {
                state.update { it.copy(deleteProduct = true) }
            }

            ScreenEvent.RequestFocusEvent -> {
                state.update { it.copy(shouldFocusAddInput = true) }
            }

            ScreenEvent.ClearFocusEvent -> {
                state.update { it.copy(shouldFocusAddInput = false) }
            }

            is ScreenEvent.SetEditModeEvent -> {
                state.update { it.copy(editMode = true) }
            }

            is ScreenEvent.ToggleCompletedExpandedEvent -> {
                // Uses the requested value instead of flipping the current one, so a repeated
                // event changes nothing.
                state.update { it.copy(isCompletedExpanded = event.isExpanded) }
            }
        }
    }
}
