/*
 * Keeps a shop picker's state in a StateFlow and filters its shop lists by typed name. The view
 * model requests shops whenever the selected country changes, stores each new shop map as both the
 * full and the shown lists, then reapplies the current text through ShopNameFilter. That filter
 * turns the text into an accent-free lowercase query and rebuilds the shown map from shopsAll: a
 * blank query restores every entry, otherwise only entries whose filter type is All remain, and
 * their Content lists keep only shops whose normalized name contains the query.
 */
package search.compose

import core.model.Shop
import core.shops.ShopFilterType
import core.shops.ShopsFilter

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase as GrState
import app.atom.timedValueOrNull

import java.util.Locale
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.atom.selectFlow
import app.events.AppGlobals
import core.shops.ShopsE
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.Normalizer

typealias SearchHolder = SearchCardViewModel

class ShopNameFilter(
    val state: SearchHolder
) : (String) -> Unit {

    override fun invoke(text: String) {
        val action = SearchCardAction.ChangeSearchText(text)
        // Typing "ÉPI" gives the query "epi", which matches a shop named "Épicerie" after the same
        // lowercasing and accent stripping.
        val query = SearchHolder.normalize(action.text.lowercase(Locale.ROOT))
        // retry until the new state is stored without a concurrent change in between
        do {
            // Read again on each attempt, so a retry filters the latest shopsAll rather than a
            // stale map.
            val uiState = state.uiState
            val current = uiState.value
            // A blank query shows every list, including the entries whose filter type is not All.
            val shops = (if (query.isBlank()) {
                current.shopsAll
            } else {
                current.shopsAll
                    .filterKeys { it.type is ShopFilterType.All }
                    .mapValues { (_, value) ->
                        if (value is Content<*>) {
                            Content(value.timedValueOrNull()?.filter { shop ->
                                SearchHolder.normalize(shop.name.lowercase(Locale.ROOT)).contains(query, false)
                            })
                        } else {
                            // Entries not holding Content keep their state unfiltered.
                            value
                        }
                    }
            }) as Map<ShopsFilter, GrState<ErrorWithMsg, List<Shop>>>
        } while (!uiState.compareAndSet(current, current.copy(action.text, shops = shops)))
    }
}

/**
 * The shop picker of the add-card flow: loads the country's shops and filters them by the typed
 * name.
 */
class SearchCardViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written by this class and by ShopNameFilter; state exposes the same flow read-only.
     */
    val uiState = MutableStateFlow(SearchCardState())
    val state: StateFlow<SearchCardState> = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Each emitted country passes a LoadShops action for that country to
            // AppGlobals.checkNotFull.
            selectFlow { countryID }.collectLatest { country ->
                AppGlobals.checkNotFull(ShopsE.LoadShops(ShopsFilter.forCountry(country)))
            }
        }
        viewModelScope.launch {
            // A new shop map replaces both shopsAll and the shown shops unfiltered, and the
            // current text is then reapplied to it.
            selectFlow { shops }.collectLatest { shops ->
                uiState.update { it.copy(shopsAll = shops, shops = shops) }
                // Re-applies the current text to the new lists.
                onSearchTextChange(uiState.value.searchText)
            }
        }
    }

    /**
     * Each call builds a short-lived ShopNameFilter bound to this view model.
     */
    fun onSearchTextChange(text: String) = ShopNameFilter(this).invoke(text)

    companion object {
        // Matches runs of combining accent marks left over after NFD decomposition.
        private val marks = "\\p{InCombiningDiacriticalMarks}+".toRegex()

        /** Strips accents, so "Café" and "cafe" compare equal once lowercased. */
        @JvmStatic
        fun normalize(text: String): String =
            marks.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "")
    }
}
